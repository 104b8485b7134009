/*
 * Wraps one payment-library Installment so B4A code can build and read installment entries, and
 * turns B4A lists of them into the ArrayList the library takes. The Installment is created by
 * Initialize or attached through Initialize2. Every getter and setter goes through getObject,
 * which throws IllegalStateException until one of those has run. MakeMedicalAsankharid only
 * converts a list and passes it, with a trace id, to the library's static builder, so it works
 * without Initialize.
 */
package printbank.b4a;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import ir.ikccc.externalpayment.Installment;

import java.util.ArrayList;

@BA.Author("Codex")
@BA.ShortName("PBInstallment")
@BA.Version(1.0f)
public class PBInstallment {
    private Installment installment;

    public void Initialize() {
        installment = new Installment();
    }

    /**
     * Package-private so only wrappers in this package can attach an existing Installment; the
     * field then holds that same reference.
     */
    void Initialize2(Installment value) {
        installment = value;
    }

    Installment getObject() {
        if (installment == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        return installment;
    }

    public String GetFormattedDate() {
        return getObject().getFormattedDate();
    }

    public String GetYear() {
        return getObject().getYear();
    }

    public String GetMounth() {
        return getObject().getMounth();
    }

    public String GetDay() {
        return getObject().getDay();
    }

    public String getDate() {
        return getObject().getDate();
    }

    /**
     * Returns the library's own boolean result for the text; the wrapper adds no checks of its
     * own.
     */
    public boolean SetDate(String text) {
        return getObject().setDate(text);
    }

    public long getAmount() {
        return getObject().getAmount();
    }

    public void setAmount(long value) {
        getObject().setAmount(value);
    }

    public boolean SetAmountString(String text) {
        return getObject().setAmount(text);
    }

    public String MakeMedicalAsankharid(String traceId, List installments) {
        return Installment.makeMedicalAsankharid(traceId, toInstallmentArray(installments));
    }

    /**
     * A null or uninitialized B4A list gives an empty result. Wrappers are unwrapped through
     * getObject, so an uninitialized wrapper throws IllegalStateException. Raw Installment objects
     * pass through as they are. Any other item throws IllegalArgumentException, so a list of
     * [wrapper, "x"] fails at index 1 and returns nothing.
     */
    static ArrayList<Installment> toInstallmentArray(List installments) {
        ArrayList<Installment> values = new ArrayList<Installment>();
        if (installments == null || !installments.IsInitialized()) {
            return values;
        }
        for (int index = 0; index < installments.getSize(); index++) {
            Object item = installments.Get(index);
            if (item instanceof PBInstallment) {
                values.add(((PBInstallment) item).getObject());
            } else if (item instanceof Installment) {
                values.add((Installment) item);
            } else {
                throw new IllegalArgumentException("Installments list must contain PBInstallment objects.");
            }
        }
        return values;
    }
}
