/*
 * Drives RalnezoPrint as a B4A app would: it is initialized through the host's BA with the event
 * prefix Pay and application id 31, and then Purchase and Print start activities on the host. The
 * test answers them through host.answer. That call feeds the result through onActivityResult to
 * the BA and runs the main looper, so the events recorded by HostActivity's _pay_ subs can be
 * compared as text.
 */
package com.torvidor.ralnezo

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import anywheresoftware.b4a.objects.drawable.CanvasWrapper
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.PaymentApp
import host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RalnezoPrintTest {
    private val host = HostActivity.start()
    private val ralnezo = RalnezoPrint()

    private fun initialized(): RalnezoPrint {
        // The payment app is installed before Initialize. Initialize also sets the SDK's
        // application id, which the first test checks at its end.
        PaymentApp.install(host)
        ralnezo.Initialize(host.ba, "Pay", 31)
        return ralnezo
    }

    @Test
    fun purchaseSendsTheRequestAndRaisesTheResult() {
        // The padded amount is trimmed to 15000, and the session id is sent a second time as
        // echoData.
        initialized().Purchase(" 15000 ", "s1", "two books")
        val started = host.started()!!
        assertEquals("com.ralnezo.thirdparty.payment", started.intent.action)
        assertEquals("com.ralnezo.app", started.intent.`package`)
        assertEquals(
            """{"versionName": "2.0.0", "sessionId": "s1", "applicationId": 31, "totalAmount": "15000", "transactionType": "PURCHASE", "merchantAdditionalData": "two books", "echoData": "s1"}""",
            started.intent.getStringExtra("paymentData")
        )
        val json = """{"resultCode":"000","resultDescription":"ok","referenceID":"R1","retrievalReferencedNumber":42,"maskedCardNumber":"6037****1234"}"""
        host.answer(started, Activity.RESULT_OK, Intent().putExtra("paymentResult", json))
        // The raised event carries the code, description, reference id, the number 42 as text, the
        // masked card and, last, the whole answer JSON.
        assertEquals(listOf("paymentresult 000 ok R1 42 6037****1234 $json"), host.events)
        assertTrue(ralnezo.isInitialized)
        assertEquals(31, BehThirdparty.applicationId)
    }

    @Test
    fun printSendsThePngAndRaisesTheResult() {
        initialized().Print(HostActivity.bitmap(25, 35), false)
        val started = host.started()!!
        val png = started.intent.getByteArrayExtra("customPrintBytesData")!!
        assertEquals(35, BitmapFactory.decodeByteArray(png, 0, png.size).height)
        // Print passes its preview flag through. It is false here and read with a default of true,
        // so a missing extra would fail.
        assertFalse(started.intent.getBooleanExtra("customPrintPreviewStatus", true))
        host.answer(started, Activity.RESULT_OK, Intent().putExtra("customPrintResult", """{"resultCode":"1512","resultDescription":"no paper"}"""))
        assertEquals(listOf("result 1512 no paper"), host.events)
    }

    @Test
    fun badInputRaisesErrorsAndSendsNothing() {
        initialized()
        // Each bad amount, null included, raises the same paymenterror and starts nothing.
        for (amount in listOf("0", "-5", "1,500", "", null)) ralnezo.Purchase(amount, "s1", null)
        ralnezo.Purchase("100", " ", null)
        ralnezo.Print(CanvasWrapper.BitmapWrapper(), true)
        // Errors are raised through the main looper, so the looper is run before the events are
        // read.
        HostActivity.idle()
        assertNull(host.started())
        assertEquals(
            List(5) { "paymenterror Payment amount must be a positive number in Rial." } +
                listOf("paymenterror SessionId is required.", "error Bitmap is not initialized."),
            host.events
        )
    }

    @Test
    fun missingAnswersRaiseErrors() {
        initialized().Purchase("100", "s1", null)
        // A cancel with no data, and an OK answer without the expected extra, each raise the
        // matching error event.
        host.answer(host.started()!!, Activity.RESULT_CANCELED, null)
        ralnezo.Print(HostActivity.bitmap(5, 5), true)
        host.answer(host.started()!!, Activity.RESULT_OK, Intent())
        assertEquals(listOf("paymenterror Ralnezo returned no paymentResult.", "error Ralnezo returned no customPrintResult."), host.events)
    }

    @Test
    fun isRalnezoInstalledAnswers() {
        assertFalse(ralnezo.isRalnezoInstalled)
        // Initialize alone is not enough: the property turns true only once the payment app is
        // installed.
        ralnezo.Initialize(host.ba, "pay", 1)
        assertFalse(ralnezo.isRalnezoInstalled)
        PaymentApp.install(host)
        assertTrue(ralnezo.isRalnezoInstalled)
    }
}
