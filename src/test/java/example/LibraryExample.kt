/*
 * Runs each library once as its users would and prints what happens instead of asserting. One
 * HostActivity carries both installed apps. The SDK purchase is answered synchronously through its
 * own PaymentApp registry, while RalnezoPrint and PrintBank start activities on the host, which
 * host.started() takes back one at a time. The screen qualifiers match the 400 by 800 size and
 * scale 1 passed to the designer script.
 */
package example

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AbsoluteLayout
import anywheresoftware.b4a.keywords.LayoutBuilder
import anywheresoftware.b4a.keywords.LayoutValues
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.PaymentApp
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseRequest
import com.ralnezo.behthirdparty.transaction.BehTransaction
import com.torvidor.ralnezo.RalnezoPrint
import host.HostActivity
import ir.solvirel.pakhsh.designerscripts.LS_l_yesno
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import printbank.b4a.PrintBank

/**
 * Each library called as its users call it, with Robolectric as the host:
 * `mvn -B -q test -Dtest=LibraryExample`. HostActivity is a B4A app's Activity with its BA;
 * PaymentApp is the payment app, installed and answering through the SDK's ActivityResultRegistry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class LibraryExample {
    /**
     * Fields come as JSON strings, the reference number 42 included, and the same text answers
     * both purchases.
     */
    private val answer = """{"resultCode": "000", "resultDescription": "approved", "referenceID": "R1", "retrievalReferencedNumber": "42", "maskedCardNumber": "6037****1234"}"""

    @Test
    fun run() {
        val host = HostActivity.start()
        PaymentApp.install(host)
        HostActivity.installPosApp(host)

        // The Kotlin SDK: a purchase through the app's ActivityResultRegistry.
        BehThirdparty.initialize(7)
        // A separate registry with the answer set in advance, so the callback runs before
        // launchPurchaseFlow returns.
        val paymentApp = PaymentApp(result = Intent().putExtra("paymentResult", answer))
        BehTransaction(host).launchPurchaseFlow(paymentApp, "session-1", BehPurchaseRequest("15000")) {
            it.transactionSucceed { response -> println("BehTransaction purchase: $response") }
        }

        // RalnezoPrint from B4A: the payment app answers the Activity, which hands it to the BA.
        val ralnezo = RalnezoPrint()
        ralnezo.Initialize(host.ba, "pay", 7)
        ralnezo.Purchase("15000", "session-2", "example order")
        // The answer goes through the host's onActivityResult to the BA and then the looper runs,
        // so events is filled by the time it is printed.
        host.answer(host.started()!!, Activity.RESULT_OK, Intent().putExtra("paymentResult", answer))
        println("RalnezoPrint pay_PaymentResult: ${host.events}")

        // PrintBank from B4A: a drawn test page goes to the POS app.
        val printBank = PrintBank()
        printBank.Initialize(host.ba)
        printBank.TestPrintBitmap("Example", "Hello from B4A")
        val sent = host.started()!!
        println("PrintBank sent to ${sent.intent.component!!.packageName} with request code ${sent.requestCode}: " +
            "printFromOtherApp=${sent.intent.getBooleanExtra("printFromOtherApp", false)}, " +
            "printData=${sent.intent.getByteArrayExtra("printData")!!.size} PNG bytes")

        // A designer script, as the runtime runs it when it loads the layout.
        val button = View(host).apply { layoutParams = AbsoluteLayout.LayoutParams(100, 50, 10, 20) }
        println("LS_l_yesno button before: 100x50")
        // Passes the view under the name button with a 400x800 screen and scale 1, matching the
        // qualifiers above. The line after it prints the size the script leaves.
        LS_l_yesno.LS_general(host.ba, button, LayoutValues(), emptyMap<String, Any>(),
            mapOf("button" to LayoutBuilder.ViewWrapperAndAnchor(button)), 400, 800, 1f)
        println("LS_l_yesno button after: ${button.layoutParams.width}x${button.layoutParams.height}")
    }
}
