/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the transaction kinds, each with the flag and request code that the POS
 * app takes for it, and its ISO 8583 message type and processing code.
 */
package ir.ikccc.externalpayment;

public enum TransactionType {
    PURCHASE("startFromOtherApp", 1010, "000000", "Purchase"),
    ASAN_KHARID("asankharidFromOtherApp", 1070, "000000", "Asan kharid"),
    MEDICAL_ASAN_KHARID("medicalasankharidFromOtherApp", 1080, "000000", "Medical asan kharid"),
    BILL("billFromOtherApp", 1090, "500000", "Bill payment"),
    ISACO("isacoFromOtherApp", 10110, "000000", "Isaco"),
    ISACO_REFUND("isacoRefundFromOtherApp", 10120, "200000", "Isaco refund"),
    TASHIM("tashimFromOtherApp", 10132, "000000", "Tashim"),
    SADRA("sadraFromOtherApp", 10133, "000000", "Sadra");

    final String flag;
    private final int requestCode;
    private final String processCode;
    private final String name;

    TransactionType(String flag, int requestCode, String processCode, String name) {
        this.flag = flag;
        this.requestCode = requestCode;
        this.processCode = processCode;
        this.name = name;
    }

    /** Every kind is a financial request. */
    public int getMti() {
        return 200;
    }

    public String getProcessCodeString() {
        return processCode;
    }

    public int getTransactionType() {
        return requestCode;
    }

    public String getTransactionName() {
        return name;
    }

    /** The kind whose request code this is; null when none has it. */
    static TransactionType of(int requestCode) {
        for (TransactionType type : values()) {
            if (type.requestCode == requestCode) {
                return type;
            }
        }
        return null;
    }
}
