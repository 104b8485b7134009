/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the transaction request. It starts the POS app with the flag and request
 * code of its request type and every value set.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class TransactionRequest extends OtherAppRequest {
    private int requestType;
    private String amount;
    private String projectname;
    private String id;
    private boolean print;
    private boolean showReceipt;
    private String billId;
    private String billPaymentId;
    private int installmentCount;
    private String installmentDate;
    private ArrayList<Installment> installments;
    private ArrayList<TashimAccount> tashimAccounts;
    private String rrn;
    private String sendRequestCommand;
    private String sendResponseCommand;

    public TransactionRequest(Activity activity) {
        super(activity);
    }

    /** False for a request type that no TransactionType has. */
    @Override
    public boolean send() {
        TransactionType type = TransactionType.of(requestType);
        return type != null && start(type.flag, type.getTransactionType());
    }

    @Override
    void putData(Intent intent) {
        intent.putExtra("amount", amount);
        intent.putExtra("projectname", projectname);
        intent.putExtra("id", id);
        intent.putExtra("print", print);
        intent.putExtra("showReceipt", showReceipt);
        intent.putExtra("billId", billId);
        intent.putExtra("billPaymentId", billPaymentId);
        intent.putExtra("installmentCount", installmentCount);
        intent.putExtra("installmentDate", installmentDate);
        intent.putExtra("installments", installments);
        intent.putExtra("tashimAccounts", tashimAccounts);
        intent.putExtra("rrn", rrn);
        intent.putExtra("sendRequestCommand", sendRequestCommand);
        intent.putExtra("sendResponseCommand", sendResponseCommand);
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public void setShowReceipt(boolean showReceipt) {
        this.showReceipt = showReceipt;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillPaymentId(String billPaymentId) {
        this.billPaymentId = billPaymentId;
    }

    public void setInstallmentCount(int installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setInstallmentDate(String installmentDate) {
        this.installmentDate = installmentDate;
    }

    public void setInstallments(ArrayList<Installment> installments) {
        this.installments = installments;
    }

    public ArrayList<TashimAccount> getTashimAccounts() {
        return tashimAccounts;
    }

    public void setTashimAccounts(ArrayList<TashimAccount> tashimAccounts) {
        this.tashimAccounts = tashimAccounts;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getSendRequestCommand() {
        return sendRequestCommand;
    }

    public void setSendRequestCommand(String sendRequestCommand) {
        this.sendRequestCommand = sendRequestCommand;
    }

    public String getSendResponseCommand() {
        return sendResponseCommand;
    }

    public void setSendResponseCommand(String sendResponseCommand) {
        this.sendResponseCommand = sendResponseCommand;
    }

    /** Two upper-case hex digits a byte. */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte value : bytes) {
            text.append(String.format("%02X", value));
        }
        return text.toString();
    }
}
