/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the request for a report of one service.
 */
package ir.ikccc.externalpayment;

import android.app.Activity;
import android.content.Intent;

public class ReportRequest extends OtherAppRequest {
    private final String serviceName;
    private final String input;

    public ReportRequest(Activity activity, String serviceName, String input) {
        super(activity);
        this.serviceName = serviceName;
        this.input = input;
    }

    @Override
    public boolean send() {
        return start("reportFromOtherApp", 1060);
    }

    @Override
    void putData(Intent intent) {
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("input", input);
    }
}
