/*
 * Gives B4A code one-call access to several payment-library requests that each need an Android
 * Activity. Initialize stores the activity from the BA context. Each later method builds a fresh
 * request object with that activity and returns the boolean from either send or init, so no
 * request object carries over between calls. Any method that needs the activity throws
 * IllegalStateException from activity() if Initialize has not run.
 */
package printbank.b4a;

import android.app.Activity;

import anywheresoftware.b4a.BA;

import ir.ikccc.externalpayment.CheckUpdateReqest;
import ir.ikccc.externalpayment.IccGetHashRequest;
import ir.ikccc.externalpayment.IsacoBalanceRequest;
import ir.ikccc.externalpayment.ReportRequest;
import ir.ikccc.externalpayment.SwipeCardForRequestHashedPan;
import ir.ikccc.externalpayment.SwipeCardRequest;
import ir.ikccc.externalpayment.a;

@BA.Author("Codex")
@BA.ShortName("PBRequests")
@BA.Version(1.0f)
public class PBRequests {
    private Activity activity;

    /**
     * Rejects a null BA or one without an activity, since every request below is constructed with
     * an Activity.
     */
    public void Initialize(BA ba) {
        if (ba == null || ba.activity == null) {
            throw new IllegalStateException("PBRequests must be initialized from an Activity.");
        }
        activity = ba.activity;
    }

    public boolean CheckUpdate() {
        return new CheckUpdateReqest(activity()).send();
    }

    public boolean CheckUpdateInit() {
        return new CheckUpdateReqest(activity()).init();
    }

    public boolean IsacoBalance() {
        return new IsacoBalanceRequest(activity()).send();
    }

    public boolean IsacoBalanceInit() {
        return new IsacoBalanceRequest(activity()).init();
    }

    public boolean SwipeCard() {
        return new SwipeCardRequest(activity()).send();
    }

    public boolean SwipeCardInit() {
        return new SwipeCardRequest(activity()).init();
    }

    public boolean SwipeCardForHashedPan() {
        return new SwipeCardForRequestHashedPan(activity()).send();
    }

    public boolean SwipeCardForHashedPanInit() {
        return new SwipeCardForRequestHashedPan(activity()).init();
    }

    /**
     * serviceName and input go straight into the ReportRequest constructor; ReportInit takes the
     * same pair but calls init instead of send.
     */
    public boolean Report(String serviceName, String input) {
        return new ReportRequest(activity(), serviceName, input).send();
    }

    public boolean ReportInit(String serviceName, String input) {
        return new ReportRequest(activity(), serviceName, input).init();
    }

    public void IccGetHashRequestInitialize() {
        new IccGetHashRequest();
    }

    public void ShowSdkToast(String message, int duration) {
        a.a(activity(), message, duration);
    }

    /**
     * Single guard shared by every method that needs the activity; it throws rather than letting
     * null reach a library constructor.
     */
    private Activity activity() {
        if (activity == null) {
            throw new IllegalStateException("Call Initialize first.");
        }
        return activity;
    }
}
