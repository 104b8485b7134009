/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the request that asks for a card swipe that answers with the hashed PAN.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;

public class SwipeCardForRequestHashedPan extends OtherAppRequest {
    public SwipeCardForRequestHashedPan(Activity activity) {
        super(activity);
    }

    @Override
    public boolean send() {
        return start("swipeCardFromOtherApphashedpan", 10101);
    }
}
