/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the request that checks for an update of the POS app.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;

public class CheckUpdateReqest extends OtherAppRequest {
    public CheckUpdateReqest(Activity activity) {
        super(activity);
    }

    @Override
    public boolean send() {
        return start("checkUpdateFromOtherApp", 1040);
    }
}
