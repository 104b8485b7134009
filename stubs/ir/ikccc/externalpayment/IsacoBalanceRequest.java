/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the request that asks for an Isaco balance.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;

public class IsacoBalanceRequest extends OtherAppRequest {
    public IsacoBalanceRequest(Activity activity) {
        super(activity);
    }

    @Override
    public boolean send() {
        return start("isacoBalanceFromOtherApp", 10130);
    }
}
