/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the SDK's toast helper, called as a.a(activity, message, duration).
 */
package ir.ikccc.externalpayment;

import android.app.Activity;
import android.widget.Toast;

public class a {
    public static void a(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }
}
