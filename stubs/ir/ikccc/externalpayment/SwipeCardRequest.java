/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the request that asks for a card swipe.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;

public class SwipeCardRequest extends OtherAppRequest {
    public SwipeCardRequest(Activity activity) {
        super(activity);
    }

    @Override
    public boolean send() {
        return start("swipeCardFromOtherApp", 10100);
    }
}
