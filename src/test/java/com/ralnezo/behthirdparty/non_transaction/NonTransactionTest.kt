/*
 * Checks the custom print and navigation bar flows end to end through PaymentApp. Before each
 * test, setUp sets the application id and installs the payment app, because the flows are built
 * afterwards. The shared PaymentApp answers every custom print with a success result until a test
 * replaces result or sets launchError. print() and navigationBar() turn the callbacks into one
 * outcome string, so each assertion compares the code and description that reached onSucceed or
 * onFailed as text.
 */
package com.ralnezo.behthirdparty.non_transaction

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.PaymentApp
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintType
import com.ralnezo.behthirdparty.non_transaction.custom_print.BehCustomPrint
import com.ralnezo.behthirdparty.non_transaction.navigation_bar.BehNavigationBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NonTransactionTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The default answer is code 000 under customPrintResult, which the flow treats as success.
     */
    private val app = PaymentApp(result = Intent().putExtra("customPrintResult", """{"resultCode": "000", "resultDescription": "printed"}"""))

    @Before
    fun setUp() {
        BehThirdparty.initialize(7)
        PaymentApp.install(context)
    }

    /** Prints a bitmap of the given size with [type] and gives back the Intent sent and the outcome. */
    private fun print(type: BehCustomPrintType, height: Int = 30): Pair<Intent, String> {
        // The outcome stays none if no callback runs. Because PaymentApp answers during the
        // launch, it is already set when launchCustomPrintFlow returns.
        var outcome = "none"
        BehCustomPrint(context).launchCustomPrintFlow(app, Bitmap.createBitmap(20, height, Bitmap.Config.ARGB_8888), type) {
            it.onSucceed { r -> outcome = "succeed ${r.resultCode} ${r.resultDescription}" }
            it.onFailed { r -> outcome = "failed ${r.resultCode} ${r.resultDescription}" }
        }
        // Takes the last Intent, because launched keeps every Intent of the test.
        return app.launched.last() to outcome
    }

    private fun size(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { "${it.width}x${it.height}" }

    /**
     * Reads a content URI's bytes through the resolver and decodes them as an image to get its
     * size.
     */
    private fun size(uri: String) = size(context.contentResolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() })

    @Test
    fun byteArraySendsPngBytes() {
        val (intent, outcome) = print(BehCustomPrintType.BYTE_ARRAY)
        assertEquals("20x30", size(intent.getByteArrayExtra("customPrintBytesData")!!))
        // Preview is on by default: no preview flag is passed here, and the extra reads true.
        assertEquals(true, intent.getBooleanExtra("customPrintPreviewStatus", false))
        assertEquals("succeed 000 printed", outcome)
    }

    @Test
    fun base64SendsPngText() {
        val (intent, _) = print(BehCustomPrintType.BASE64)
        // The text is Base64 with no line breaks, and NO_WRAP decoding gives back the 20x30 PNG.
        assertEquals("20x30", size(Base64.decode(intent.getStringExtra("customPrintBase64Data"), Base64.NO_WRAP)))
    }

    /** Both URI types in one test: FileProvider keeps the first cache folder it saw for good. */
    @Test
    fun uriTypesSendContentUrisOfTheirFiles() {
        val (intent, outcome) = print(BehCustomPrintType.URI_FOR_FILE)
        val uri = intent.getStringExtra("customPrintUriOfFileData")!!
        // The URI comes from the library's FileProvider authority and points under its cache
        // folder.
        assertEquals("content://com.ralnezo.behthirdparty.fileprovider/", uri.substringBefore("cache/"))
        assertEquals("20x30", size(uri))
        assertEquals("succeed 000 printed", outcome)
        val chunks = print(BehCustomPrintType.UNSUPPORTED, height = 2500).first.getStringExtra("customPrintUnsupportedData")!!
        // A bitmap 2500 pixels high is cut into strips of at most 1000 pixels, 1000 + 1000 + 500,
        // and the chunk URIs are joined with semicolons.
        assertEquals(listOf("20x1000", "20x1000", "20x500"), chunks.split(";").map { size(it) })
    }

    @Test
    fun customPrintAnswersReachTheirCallbacks() {
        app.result = Intent().putExtra("customPrintResult", """{"resultCode": "1512", "resultDescription": "no paper"}""")
        // Any code other than 000 goes to onFailed with the app's own description.
        assertEquals("failed 1512 no paper", print(BehCustomPrintType.BYTE_ARRAY).second)
        app.result = null
        // No result Intent gives code 1526 with an unknown status description.
        assertEquals("failed 1526 The status is unknown.", print(BehCustomPrintType.BYTE_ARRAY).second)
        app.launchError = ActivityNotFoundException("no payment activity")
        // A launch that throws is reported through onFailed with code 1511 instead of escaping the
        // call.
        assertEquals("failed 1511 Printing failed.", print(BehCustomPrintType.BYTE_ARRAY).second)
    }

    private fun navigationBar(): String {
        var outcome = "none"
        BehNavigationBar(context).launchNavigationBarFlow(app, topBarStatus = true, powerKeyStatus = true) {
            onSucceed { outcome = "succeed ${it.resultCode} ${it.resultDescription}" }
            onFailed { outcome = "failed ${it.resultCode} ${it.resultDescription}" }
        }
        return outcome
    }

    @Test
    fun navigationBarSendsItsFlags() {
        app.result = Intent().putExtra("navigationBarResult", """{"resultCode": "000", "resultDescription": "done"}""")
        assertEquals("succeed 000 done", navigationBar())
        // The request JSON is pinned as exact text, including the version name and the mix of
        // quoted and unquoted flag values. navigationBarStatus and navigationKeyStatus were not
        // passed, and both come out false.
        assertEquals(
            """{"versionName": "2.0.0", "topBarStatus": "true", "navigationBarStatus": "false", "navigationKeyStatus": false, "powerKeyStatus": "true"}""",
            app.launched.single().getStringExtra("navigationBarData")
        )
    }

    @Test
    fun navigationBarAnswersReachTheirCallbacks() {
        app.result = Intent().putExtra("navigationBarResult", """{"resultCode": "1600"}""")
        // A missing description reaches the callback as null, and the outcome string shows null.
        assertEquals("failed 1600 null", navigationBar())
        app.result = null
        assertEquals("failed 1699 The status is unknown.", navigationBar())
        app.result = Intent().putExtra("navigationBarResult", """{"resultCode": "1600", "resultDescription": "Locked at 12:30, try later"}""")
        // A description that holds a colon and a comma comes through whole, so the parser does not
        // cut the value at those characters.
        assertEquals("failed 1600 Locked at 12:30, try later", navigationBar())
        app.launchError = ActivityNotFoundException("no payment activity")
        // A launch failure is reported as 1600 with a fixed description.
        assertEquals("failed 1600 Changing the navigation bar failed.", navigationBar())
        // Every Intent launched in this test names the payment app's package.
        assertFalse(app.launched.any { it.`package` != "com.ralnezo.app" })
    }
}
