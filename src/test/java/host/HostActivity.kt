/*
 * Gives the B4A libraries a host: a real Activity run by Robolectric, with a BA made in onCreate
 * and event subs that each append one line to events. Results the host receives go to the BA
 * through onActivityResult, which is how B4A libraries get the answer to an Intent they started.
 * Create it with start(), because ba is set only once onCreate has run.
 */
package host

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import anywheresoftware.b4a.BA
import anywheresoftware.b4a.objects.drawable.CanvasWrapper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * What a B4A app gives the libraries: an Activity with its BA, whose event subs record what
 * arrives, and which hands its activity results to the BA.
 */
class HostActivity : Activity() {
    lateinit var ba: BA
    val events = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ba = BA(this, this)
    }

    @Deprecated("B4A hosts still hand results over this way")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forward, the BA never sees an answer and no result event is raised.
        ba.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Named for the event prefix pay. Each sub records its arguments, in order, as one line.
     */
    fun _pay_paymentresult(code: String, description: String, referenceId: String, rrn: String, card: String, json: String) {
        events += "paymentresult $code $description $referenceId $rrn $card $json"
    }

    fun _pay_paymenterror(message: String) {
        events += "paymenterror $message"
    }

    fun _pay_result(code: String, description: String) {
        events += "result $code $description"
    }

    fun _pay_error(message: String) {
        events += "error $message"
    }

    /** The Intent that this Activity started last, with its request code; null when none. */
    fun started(): ShadowActivity.IntentForResult? = shadowOf(this).nextStartedActivityForResult

    /** Answers a started Intent as the app it went to would, then runs the events raised. */
    fun answer(started: ShadowActivity.IntentForResult, resultCode: Int, data: Intent?) {
        // receiveResult calls onActivityResult, and idle() then runs whatever the BA posted to the
        // main looper.
        shadowOf(this).receiveResult(started.intent, resultCode, data)
        idle()
    }

    companion object {
        fun start(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Wraps a blank ARGB bitmap the way B4A code passes one, initialized with setObject.
         */
        fun bitmap(width: Int, height: Int) = CanvasWrapper.BitmapWrapper().apply {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        }

        /** Installs a POS terminal app with a launcher activity. */
        fun installPosApp(activity: Activity, packageName: String = "ir.ikccc.posterminal") {
            // The launcher activity is named after the package plus MainActivity. The default
            // package is the one EPPosPrinterTest expects its Intents to target.
            val component = ComponentName(packageName, "$packageName.MainActivity")
            shadowOf(activity.packageManager).apply {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                })
            }
        }
    }
}
