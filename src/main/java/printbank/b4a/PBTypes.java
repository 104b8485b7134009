/*
 * Exposes the payment library's string keys, user-facing error texts, request and result codes,
 * and enum lookups to B4A code as instance methods. The class keeps no state: each method returns
 * a fixed value or derives one from the SearchRequest.SearchType or TransactionType enums by
 * constant name. PBSearchRequest and PBTransactionRequest also use the static searchType and
 * transactionType helpers, so any name accepted here is accepted there.
 */
package printbank.b4a;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import ir.ikccc.externalpayment.SearchRequest;
import ir.ikccc.externalpayment.TransactionType;

@BA.Author("Codex")
@BA.ShortName("PBTypes")
@BA.Version(1.0f)
public class PBTypes {
    /**
     * Fixed keys, returned exactly as written, and case matters. For example, the hashed-pan key
     * ends in lowercase "hashedpan", while its neighbours end in "FromOtherApp" or "OtherApp".
     */
    public String StartFromOtherAppString() { return "startFromOtherApp"; }
    public String PrintFromOtherAppString() { return "printFromOtherApp"; }
    public String PrintDataString() { return "printData"; }
    public String SearchFromOtherAppString() { return "searchFromOtherApp"; }
    public String CheckUpdateFromOtherAppString() { return "checkUpdateFromOtherApp"; }
    public String PrintBigFromOtherAppString() { return "printBigFromOtherApp"; }
    public String PrintImagePathFromOtherAppString() { return "printImagePathFromOtherApp"; }
    public String ReportFromOtherAppString() { return "reportFromOtherApp"; }
    public String BillFromOtherAppString() { return "billFromOtherApp"; }
    public String AsanKharidOtherAppString() { return "asankharidFromOtherApp"; }
    public String MedicalAsanKharidOtherAppString() { return "medicalasankharidFromOtherApp"; }
    public String SwipeCardFromOtherAppString() { return "swipeCardFromOtherApp"; }
    public String SwipeCardFromOtherAppHashedPanString() { return "swipeCardFromOtherApphashedpan"; }
    public String IsacoFromOtherAppString() { return "isacoFromOtherApp"; }
    public String IsacoRefundFromOtherAppString() { return "isacoRefundFromOtherApp"; }
    public String IsacoBalanceFromOtherAppString() { return "isacoBalanceFromOtherApp"; }
    public String IccFromOtherAppString() { return "iccFromOtherApp"; }
    public String ProjectName() { return "projectname"; }
    public String TashimFromOtherAppString() { return "tashimFromOtherApp"; }
    public String SadraFromOtherAppString() { return "sadraFromOtherApp"; }
    public String Version() { return "0.1.5"; }
    /**
     * Java resolves Unicode escapes in source, so each error method returns the characters
     * themselves, not the backslash sequences, and the source file stays ASCII.
     */
    public String ErrorNetworkIsDisconnected() { return "\u0634\u0628\u06a9\u0647 \u0642\u0637\u0639 \u0645\u06cc\u0628\u0627\u0634\u062f"; }
    public String ErrorAmountIsWrong() { return "\u0645\u0628\u0644\u063a \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorIdIsWrong() { return "\u0634\u0646\u0627\u0633\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorAmountOrIdIsWrong() { return "\u0645\u0628\u0644\u063a \u06cc\u0627 \u0634\u0646\u0627\u0633\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorCardError() { return "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a"; }
    /**
     * These two texts differ only in their trailing ASCII digits, 1000 and 1001.
     */
    public String ErrorIsoException1() { return "\u062e\u0637\u0627 1000"; }
    public String ErrorIsoException2() { return "\u062e\u0637\u0627 1001"; }
    public String ErrorUserCancel() { return "\u0644\u063a\u0648 \u0639\u0645\u0644\u06cc\u0627\u062a"; }
    public String ErrorInstallmentCountIsWrong() { return "\u062a\u0639\u062f\u0627\u062f \u0642\u0633\u0637 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorInstallmentDateIsWrong() { return "\u062a\u0627\u0631\u06cc\u062e \u0642\u0633\u0637 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorInstallmentDataIsWrong() { return "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0627\u062f\u0647 \u0647\u0627\u06cc \u0627\u0642\u0633\u0627\u0637"; }
    public String ErrorBillIdDataIsWrong() { return "\u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorBillPaymentIdDataIsWrong() { return "\u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorIsacoRrnIsWrong() { return "\u0634\u0645\u0627\u0631\u0647 \u0645\u0631\u062c\u0639 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    public String ErrorPrinterStatusBusy() { return "\u067e\u0631\u06cc\u0646\u062a\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a"; }
    public String ErrorPrinterStatusHightTemp() { return "\u062f\u0645\u0627\u06cc \u067e\u0631\u06cc\u0646\u062a\u0631 \u0628\u0627\u0644\u0627\u0633\u062a"; }
    public String ErrorPrinterStatusPaperLack() { return "\u067e\u0631\u06cc\u0646\u062a\u0631 \u06a9\u0627\u063a\u0630 \u0646\u062f\u0627\u0631\u062f"; }
    public String ErrorPrinterStatusNoBattery() { return "\u0628\u0627\u062a\u0631\u06cc \u0636\u0639\u06cc\u0641 \u0627\u0633\u062a"; }
    public String ErrorUnknownError() { return "\u062e\u0637\u0627\u06cc \u0646\u0627\u0645\u0634\u062e\u0635"; }
    public String ErrorRrnNotFound() { return "\u0645\u0631\u062c\u0639 \u062f\u0631\u062e\u0648\u0627\u0633\u062a\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a"; }
    public String ErrorStanNotFound() { return "\u067e\u06cc\u06af\u06cc\u0631\u06cc \u062f\u0631\u062e\u0648\u0627\u0633\u062a\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a"; }
    public String ErrorWrongCardTrack() { return "\u06a9\u0627\u0631\u062a \u0646\u0627\u062e\u0648\u0627\u0646\u0627 \u0645\u06cc\u0628\u0627\u0634\u062f"; }
    public String ErrorWrongCardNumber() { return "\u06a9\u0627\u0631\u062a \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a"; }
    /**
     * Returns enum constant names, not titles, so the result can be passed back to SearchTypeTitle
     * or PBSearchRequest.Initialize. For example, SearchByRrn gives "SEARCH_BY_RRN", which valueOf
     * maps straight back to that constant.
     */
    public String SearchByRrn() { return SearchRequest.SearchType.SEARCH_BY_RRN.name(); }
    public String SearchByStan() { return SearchRequest.SearchType.SEARCH_BY_STAN.name(); }
    public String SearchByPaymentId() { return SearchRequest.SearchType.SEARCH_BY_PAYMENT_ID.name(); }

    /**
     * Reads the title field of the matched constant. The name must match exactly, so
     * "search_by_rrn" throws IllegalArgumentException and null throws NullPointerException from
     * valueOf.
     */
    public String SearchTypeTitle(String typeName) {
        return searchType(typeName).title;
    }

    /**
     * Builds a fresh initialized list on each call, with names in enum declaration order as given
     * by values(); each entry is a valid argument to the lookups here.
     */
    public List SearchTypeNames() {
        List values = new List();
        values.Initialize();
        for (SearchRequest.SearchType type : SearchRequest.SearchType.values()) {
            values.Add(type.name());
        }
        return values;
    }

    /**
     * Same shape as SearchTypeNames, but for TransactionType; its entries are exactly the names
     * that the four transaction lookups below accept.
     */
    public List TransactionTypeNames() {
        List values = new List();
        values.Initialize();
        for (TransactionType type : TransactionType.values()) {
            values.Add(type.name());
        }
        return values;
    }

    /**
     * Each transaction lookup resolves the constant by name through transactionType and returns
     * one library property. Nothing is cached, so an unknown name throws IllegalArgumentException
     * on every call.
     */
    public int TransactionMti(String typeName) {
        return transactionType(typeName).getMti();
    }

    public String TransactionProcessCodeString(String typeName) {
        return transactionType(typeName).getProcessCodeString();
    }

    public int TransactionTypeValue(String typeName) {
        return transactionType(typeName).getTransactionType();
    }

    public String TransactionName(String typeName) {
        return transactionType(typeName).getTransactionName();
    }

    /**
     * Shared name-to-enum rule for this class and the request wrappers. Enum.valueOf is
     * case-sensitive and does not trim, so " SEARCH_BY_RRN" with a leading space fails.
     */
    static SearchRequest.SearchType searchType(String typeName) {
        return SearchRequest.SearchType.valueOf(typeName);
    }

    static TransactionType transactionType(String typeName) {
        return TransactionType.valueOf(typeName);
    }
    /**
     * The request codes are fixed integers, and all of them are distinct. The four-digit ones run
     * from 1010 to 1090 in steps of ten. The five-digit ones are 10100, 10101, 10110, 10120 and
     * 10130 to 10133. Nothing else in these files reads them.
     */
    public int AsanKharidRequestCode() { return 1070; }

    public int BillRequestCode() { return 1090; }

    public int CheckUpdateRequestCode() { return 1040; }

    public int IccRequestCode() { return 10131; }

    /**
     * Does nothing: with no fields, every method gives the same result whether or not Initialize
     * ran.
     */
    public void Initialize() {
    }

    public int IsacoBalanceRequestCode() { return 10130; }

    public int IsacoRefundRequestCode() { return 10120; }

    public int IsacoRequestCode() { return 10110; }

    public int MedicalAsanKharidRequestCode() { return 1080; }

    public int PrintBigBitmapRequestCode() { return 1050; }

    public int PrintRequestCode() { return 1020; }

    public int PurchaseRequestCode() { return 1010; }

    public int ReportRequestCode() { return 1060; }

    /**
     * The result codes cover 0 to 3: ResultSuccessful 0, ResultInternalError 1, ResultFailed 2 and
     * ResultHasTransaction 3. They are declared here out of numeric order.
     */
    public int ResultFailed() { return 2; }

    public int ResultHasTransaction() { return 3; }

    public int ResultInternalError() { return 1; }

    public int ResultSuccessful() { return 0; }

    public int SadraRequestCode() { return 10133; }

    public int SearchRequestCode() { return 1030; }

    public int SwipeCardForPanRequestCode() { return 10101; }

    public int SwipeCardRequestCode() { return 10100; }

    public int TashimRequestCode() { return 10132; }
}
