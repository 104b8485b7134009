/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the start that its requests share. init() is EPPosPrinter's base request,
 * which finds the POS terminal app's launch intent.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;
import android.content.Intent;

import com.example.b4alib.EPPosPrinter;

abstract class OtherAppRequest extends EPPosPrinter.EPBaseRequest {
    OtherAppRequest(Activity activity) {
        super(activity);
    }

    /** Puts the request's own values on the Intent. */
    void putData(Intent intent) {
    }

    /** Starts the POS app with the flag extra and the data; false when no POS app is installed. */
    boolean start(String flag, int requestCode) {
        if (!init()) {
            return false;
        }
        intent.putExtra(flag, true);
        putData(intent);
        intent.setFlags(0);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
