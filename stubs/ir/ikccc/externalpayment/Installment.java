/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: one installment, a date kept as year, month and day, and an amount.
 */
package ir.ikccc.externalpayment;

import java.io.Serializable;
import java.util.ArrayList;

public class Installment implements Serializable {
    private String year = "";
    private String mounth = "";
    private String day = "";
    private long amount;

    public String getYear() {
        return year;
    }

    public String getMounth() {
        return mounth;
    }

    public String getDay() {
        return day;
    }

    /** yyyyMMdd */
    public String getDate() {
        return year + mounth + day;
    }

    /** yyyy/MM/dd */
    public String getFormattedDate() {
        return year + "/" + mounth + "/" + day;
    }

    /** Takes "yyyy/MM/dd" or "yyyyMMdd"; false, keeping the old date, for anything else. */
    public boolean setDate(String text) {
        String digits = text != null && text.matches("\\d{4}/\\d{2}/\\d{2}") ? text.replace("/", "") : text;
        if (digits == null || !digits.matches("\\d{8}")) {
            return false;
        }
        year = digits.substring(0, 4);
        mounth = digits.substring(4, 6);
        day = digits.substring(6);
        return true;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /** False, keeping the old amount, for text that is not a positive whole number. */
    public boolean setAmount(String text) {
        try {
            long value = Long.parseLong(text);
            if (value <= 0) {
                return false;
            }
            amount = value;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The trace id, then each installment as ";yyyyMMdd,amount". */
    public static String makeMedicalAsankharid(String traceId, ArrayList<Installment> installments) {
        StringBuilder text = new StringBuilder(traceId);
        for (Installment installment : installments) {
            text.append(';').append(installment.getDate()).append(',').append(installment.amount);
        }
        return text.toString();
    }
}
