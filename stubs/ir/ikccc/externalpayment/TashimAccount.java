/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: one account of a split (tashim) payment: its sheba number, its percent of
 * the amount, and an amount.
 */
package ir.ikccc.externalpayment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class TashimAccount implements Serializable {
    private String shebaNumber;
    private int percent;
    private long amount;

    public TashimAccount(String shebaNumber, int percent) {
        this.shebaNumber = shebaNumber;
        this.percent = percent;
    }

    public String getShebaNumber() {
        return shebaNumber;
    }

    public void setShebaNumber(String shebaNumber) {
        this.shebaNumber = shebaNumber;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /** Sheba number, percent and amount, in that order, as DataOutputStream writes them. */
    public byte[] serialize() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(shebaNumber);
            out.writeInt(percent);
            out.writeLong(amount);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static TashimAccount deserialize(byte[] serialized) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(serialized))) {
            TashimAccount account = new TashimAccount(in.readUTF(), in.readInt());
            account.amount = in.readLong();
            return account;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a serialized TashimAccount.", e);
        }
    }

    @Override
    public String toString() {
        return shebaNumber + " " + percent + "% " + amount;
    }
}
