/*
 * Builds and sends one transaction request from B4A code. Initialize takes the activity from the
 * BA context and creates the TransactionRequest. The setters then fill it, and Send or InitRequest
 * passes it to the library and returns its boolean result. Installment and tashim account lists
 * cross between B4A lists and library ArrayLists through the static converters in PBInstallment
 * and PBTashimAccount. Every member except ByteArrayToHexString goes through object(), which
 * throws IllegalStateException before Initialize.
 */
package printbank.b4a;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import ir.ikccc.externalpayment.TashimAccount;
import ir.ikccc.externalpayment.TransactionRequest;

import java.util.ArrayList;

@BA.Author("Codex")
@BA.ShortName("PBTransactionRequest")
@BA.Version(1.0f)
public class PBTransactionRequest {
    private Activity activity;
    private TransactionRequest request;

    public void Initialize(BA ba) {
        if (ba == null || ba.activity == null) {
            throw new IllegalStateException("PBTransactionRequest must be initialized from an Activity.");
        }
        activity = ba.activity;
        request = new TransactionRequest(activity);
    }

    public boolean Send() {
        return object().send();
    }

    public boolean InitRequest() {
        return object().init();
    }

    public String getSendRequestCommand() {
        return object().getSendRequestCommand();
    }

    public void setSendRequestCommand(String value) {
        object().setSendRequestCommand(value);
    }

    public String getSendResponseCommand() {
        return object().getSendResponseCommand();
    }

    public void setSendResponseCommand(String value) {
        object().setSendResponseCommand(value);
    }

    public void SetRequestType(int value) {
        object().setRequestType(value);
    }

    /**
     * Looks up the TransactionType by exact constant name and passes its getTransactionType value.
     * The result equals SetRequestType with PBTypes.TransactionTypeValue of the same name. An
     * unknown name throws IllegalArgumentException before the request is touched.
     */
    public void SetRequestTypeByName(String typeName) {
        object().setRequestType(PBTypes.transactionType(typeName).getTransactionType());
    }

    public void SetAmount(String value) {
        object().setAmount(value);
    }

    public void SetProjectname(String value) {
        object().setProjectname(value);
    }

    public void SetId(String value) {
        object().setId(value);
    }

    public void SetPrint(boolean value) {
        object().setPrint(value);
    }

    public void SetShowReceipt(boolean value) {
        object().setShowReceipt(value);
    }

    public void SetBillId(String value) {
        object().setBillId(value);
    }

    public void SetBillPaymentId(String value) {
        object().setBillPaymentId(value);
    }

    public void SetInstallmentCount(int value) {
        object().setInstallmentCount(value);
    }

    public void SetInstallmentDate(String value) {
        object().setInstallmentDate(value);
    }

    /**
     * A null or uninitialized B4A list sets an empty ArrayList on the request, not null.
     */
    public void SetInstallments(List installments) {
        object().setInstallments(PBInstallment.toInstallmentArray(installments));
    }

    /**
     * Builds a new B4A list on each call and wraps each returned account with Initialize2. A null
     * result from the library yields an empty but initialized list, so callers can always read its
     * size.
     */
    public List GetTashimAccounts() {
        List accounts = new List();
        accounts.Initialize();
        ArrayList<TashimAccount> values = object().getTashimAccounts();
        if (values != null) {
            for (TashimAccount account : values) {
                PBTashimAccount wrapper = new PBTashimAccount();
                wrapper.Initialize2(account);
                accounts.Add(wrapper);
            }
        }
        return accounts;
    }

    public void SetTashimAccounts(List accounts) {
        object().setTashimAccounts(PBTashimAccount.toTashimAccountArray(accounts));
    }

    public String getRrn() {
        return object().getRrn();
    }

    public void setRrn(String value) {
        object().setRrn(value);
    }

    /**
     * Calls a static library helper and never uses the request, so it works without Initialize.
     */
    public String ByteArrayToHexString(byte[] bytes) {
        return TransactionRequest.byteArrayToHexString(bytes);
    }

    private TransactionRequest object() {
        if (request == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        return request;
    }
}
