/*
 * Wraps a TashimAccount, which holds a sheba number, a percent and an amount, for B4A code, and
 * converts B4A lists of them for the payment library. The account comes from the constructor, from
 * deserialize on a byte array, or from Initialize2. Accessors, Serialize and ToString all go
 * through getObject, which throws IllegalStateException until one of those has set the account.
 * Serialize and InitializeFromBytes let B4A code store an account as bytes and rebuild it later.
 */
package printbank.b4a;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import ir.ikccc.externalpayment.TashimAccount;

import java.util.ArrayList;

@BA.Author("Codex")
@BA.ShortName("PBTashimAccount")
@BA.Version(1.0f)
public class PBTashimAccount {
    private TashimAccount account;

    public void Initialize(String shebaNumber, int percent) {
        account = new TashimAccount(shebaNumber, percent);
    }

    /**
     * Whatever deserialize returns is stored as is; if that is null, the next accessor call throws
     * IllegalStateException from getObject.
     */
    public void InitializeFromBytes(byte[] serializedAccount) {
        account = TashimAccount.deserialize(serializedAccount);
    }

    void Initialize2(TashimAccount value) {
        account = value;
    }

    TashimAccount getObject() {
        if (account == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        return account;
    }

    public int getPercent() {
        return getObject().getPercent();
    }

    public void setPercent(int value) {
        getObject().setPercent(value);
    }

    public String getShebaNumber() {
        return getObject().getShebaNumber();
    }

    public void setShebaNumber(String value) {
        getObject().setShebaNumber(value);
    }

    public long getAmount() {
        return getObject().getAmount();
    }

    public void setAmount(long value) {
        getObject().setAmount(value);
    }

    public byte[] Serialize() {
        return getObject().serialize();
    }

    public String ToString() {
        return getObject().toString();
    }

    /**
     * Follows the same rules as the installment conversion. A null or uninitialized list gives an
     * empty result, wrappers are unwrapped, and raw TashimAccount objects pass through. Any other
     * item throws IllegalArgumentException before anything is returned.
     */
    static ArrayList<TashimAccount> toTashimAccountArray(List accounts) {
        ArrayList<TashimAccount> values = new ArrayList<TashimAccount>();
        if (accounts == null || !accounts.IsInitialized()) {
            return values;
        }
        for (int index = 0; index < accounts.getSize(); index++) {
            Object item = accounts.Get(index);
            if (item instanceof PBTashimAccount) {
                values.add(((PBTashimAccount) item).getObject());
            } else if (item instanceof TashimAccount) {
                values.add((TashimAccount) item);
            } else {
                throw new IllegalArgumentException("TashimAccounts list must contain PBTashimAccount objects.");
            }
        }
        return values;
    }
}
