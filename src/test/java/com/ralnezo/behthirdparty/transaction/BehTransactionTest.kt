/*
 * Checks each payment flow of BehTransaction and BehManaInquiry: the JSON it sends, the response
 * it parses and the callback that receives it. PaymentApp answers every launch during the launch
 * call itself. Each test therefore sets the answer with answer() or app.result first, launches
 * once, then reads the single Intent back with sent(). setUp sets application id 7 and installs
 * the payment app; the constructors need both, as the last test shows by removing each in turn.
 */
package com.ralnezo.behthirdparty.transaction

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.PaymentApp
import com.ralnezo.behthirdparty.data.bill.BehBillRequest
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.multi_payment.BehMultiPaymentRequest
import com.ralnezo.behthirdparty.data.payment.BehPaymentRequest
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseRequest
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.transaction.mana.BehManaInquiry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BehTransactionTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = PaymentApp()

    /**
     * Transaction flows read their answer from the paymentResult extra, while the mana inquiry
     * uses its own key.
     */
    private fun answer(json: String) {
        app.result = Intent().putExtra("paymentResult", json)
    }

    /**
     * single() also checks that exactly one Intent was launched. The action and package checks pin
     * where it goes before the paymentData JSON is returned.
     */
    private fun sent(): String = app.launched.single().let {
        assertEquals("com.ralnezo.thirdparty.payment", it.action)
        assertEquals("com.ralnezo.app", it.`package`)
        it.getStringExtra("paymentData")!!
    }

    @Before
    fun setUp() {
        BehThirdparty.initialize(7)
        PaymentApp.install(context)
    }

    @Test
    fun purchaseSendsTheRequestAndParsesTheAnswer() {
        // Values arrive as JSON strings here. transactionAmount becomes amount, and resultCode 000
        // becomes TRANSACTION_SUCCESS.
        answer("""{"sessionId": "s1", "transactionAmount": "15000", "resultCode": "000", "referenceID": "R9", "retrievalReferencedNumber": "42", "maskedCardNumber": "6037****1234", "terminalID": "T1"}""")
        var response: BehPurchaseResponse? = null
        BehTransaction(context).launchPurchaseFlow(app, "s1", BehPurchaseRequest("15000", payerId = "12345")) {
            it.transactionSucceed { r -> response = r }
        }
        val request = sent()
        // Checked with contains on a fixed key order: sessionId, then id 7 from setUp as a bare
        // number, then the amount, the type and the payer id.
        assertTrue(request, request.contains("\"sessionId\": \"s1\", \"applicationId\": 7, \"totalAmount\": \"15000\", \"transactionType\": \"PURCHASE\", \"payerId\": \"12345\""))
        assertEquals("15000", response!!.amount)
        assertEquals("R9", response!!.referenceID)
        // The reference number is sent as the string 42 and read back as the Int 42.
        assertEquals(42, response!!.retrievalReferencedNumber)
        assertEquals("6037****1234", response!!.maskedCardNumber)
        assertEquals("T1", response!!.terminalID)
        assertEquals(BehThirdPartyResponseCode.TRANSACTION_SUCCESS, response!!.responseCode)
        // The success description is filled in although the answer carried none.
        assertEquals("The transaction succeeded.", response!!.responseDescription)
    }

    @Test
    fun paymentSendsPayerAndAccountIds() {
        answer("""{"resultCode": "000", "referenceID": "P1"}""")
        var reference: String? = null
        BehTransaction(context).launchPaymentFlow(app, "s2", BehPaymentRequest("2000", accountId = "987654", payerId = "12345")) {
            // The answer gave no transactionAmount, yet amount reads 2000, so the amount comes
            // from the request.
            it.transactionSucceed { r -> reference = r.referenceID + "/" + r.amount }
        }
        val request = sent()
        // The payer id comes before the account id in the sent JSON.
        assertTrue(request, request.contains("\"transactionType\": \"PAYMENT\", \"payerId\": \"12345\", \"accountId\": \"987654\""))
        assertEquals("P1/2000", reference)
    }

    @Test
    fun multiPaymentSendsDetailAndMerchantMessage() {
        answer("""{"resultCode": "000", "transactionAmount": "3000"}""")
        var amount: String? = null
        BehTransaction(context).launchMultiPaymentFlow(
            app, "s3", BehMultiPaymentRequest("3000", "111,1000,;222,2000,123"), merchantMessage = "thanks"
        ) { it.transactionSucceed { r -> amount = r.amount } }
        val request = sent()
        assertTrue(request, request.contains("\"transactionType\": \"MULTIPAYMENT\", \"paymentDetail\": \"111,1000,;222,2000,123\", \"merchantMessage\": \"thanks\""))
        assertEquals("3000", amount)
    }

    @Test
    fun billTrimsIdsAndTakesTheAmountFromThePayId() {
        answer("""{"resultCode": "000", "billID": "1234567892", "payID": "150002366"}""")
        var ids: String? = null
        // Leading zeros are trimmed from both ids before sending. The amount 1500000 is worked out
        // from the trimmed pay ID 150002366 and is not given by the caller.
        BehTransaction(context).launchBillFlow(app, "s4", BehBillRequest("001234567892", "00150002366")) {
            it.transactionSucceed { r -> ids = "${r.billID}/${r.payID}/${r.amount}" }
        }
        val request = sent()
        assertTrue(request, request.contains("\"totalAmount\": \"1500000\", \"transactionType\": \"BILL\", \"billID\": \"1234567892\", \"payID\": \"150002366\""))
        assertEquals("1234567892/150002366/1500000", ids)
    }

    @Test
    fun inventorySendsNoAmount() {
        answer("""{"resultCode": "000", "retrievalReferencedNumber": "77"}""")
        var rrn: Int? = null
        // Inventory takes no session or amount, so the JSON goes straight from applicationId to
        // the type.
        BehTransaction(context).launchInventoryFlow(app) { it.transactionSucceed { r -> rrn = r.retrievalReferencedNumber } }
        val request = sent()
        assertTrue(request, request.contains("\"applicationId\": 7, \"transactionType\": \"INVENTORY\""))
        assertEquals(77, rrn)
    }

    @Test
    fun inquirySendsTheSessionId() {
        answer("""{"resultCode": "000", "sessionId": "s6", "transactionAmount": "500", "referenceID": "Q1"}""")
        var result: String? = null
        BehTransaction(context).launchInquiryFlow(app, "s6") { it.transactionSucceed { r -> result = "${r.amount}/${r.referenceID}" } }
        // Inquiry sends the bare session id under inquiryData and sends no paymentData at all.
        assertEquals("s6", app.launched.single().getStringExtra("inquiryData"))
        assertNull(app.launched.single().getStringExtra("paymentData"))
        assertEquals("500/Q1", result)
    }

    @Test
    fun manaInquirySendsItsRequestAndParsesTheAnswer() {
        // Mana answers come under manaInquiryResult, and a description holding a colon and a comma
        // is kept whole.
        app.result = Intent().putExtra("manaInquiryResult", """{"resultCode": "000", "transactionAmount": "900", "referenceID": "M1", "resultDescription": "Paid at 12:30, thanks"}""")
        var result: String? = null
        // The package and activity names are passed by position before the registry and appear
        // unchanged in the request JSON.
        BehManaInquiry(context).launchManaInquiryFlow("s7", "com.shop", "com.shop.Main", app) {
            it.transactionSucceed { r -> result = "${r.sessionId}/${r.amount}/${r.referenceID}/${r.responseDescription}" }
        }
        assertEquals(
            """{"versionName": "2.0.0", "sessionId": "s7", "packageName": "com.shop", "activityName": "com.shop.Main"}""",
            app.launched.single().getStringExtra("manaInquiryData")
        )
        assertEquals("s7/900/M1/Paid at 12:30, thanks", result)
    }

    @Test
    fun invalidDataFailsToBeginAndLaunchesNothing() {
        var error: Throwable? = null
        // An amount of 0 fails validation, so failedToBeginFlow receives the error and nothing is
        // launched.
        BehTransaction(context).launchPurchaseFlow(app, "s8", BehPurchaseRequest("0")) {
            it.failedToBeginFlow { e -> error = e }
        }
        assertEquals("Amount is invalid or not greater than zero", error!!.message)
        assertTrue(app.launched.isEmpty())
    }

    @Test
    fun answersReachTheCallbackTheyName() {
        val outcomes = mutableListOf<String>()
        // One request with three callbacks, rerun against each answer below; outcomes collects the
        // results in order.
        fun purchase() = BehTransaction(context).launchPurchaseFlow(app, "s9", BehPurchaseRequest("100")) {
            it.transactionSucceed { outcomes += "succeed" }
            it.transactionCanceled { outcomes += "canceled" }
            it.transactionFailed { r -> outcomes += "failed ${r.responseCode.code} ${r.responseDescription}" }
        }
        // A cancelled activity result reaches transactionCanceled.
        app.resultCode = Activity.RESULT_CANCELED
        purchase()
        app.resultCode = Activity.RESULT_OK
        // No result Intent gives code 1217 with an unknown status description.
        app.result = null
        purchase()
        // Code 1102 counts as a cancel, not a failure.
        answer("""{"resultCode": "1102"}""")
        purchase()
        answer("""{"resultCode": "1101", "resultDescription": "late"}""")
        purchase()
        // Code 1300 with no description gets the default failure text; when a description is
        // present, the app's text is used instead.
        answer("""{"resultCode": "1300"}""")
        purchase()
        answer("""{"resultCode": "1300", "resultDescription": "Declined at 12:30, call the bank"}""")
        purchase()
        assertEquals(
            listOf(
                "canceled",
                "failed 1217 The status is unknown.",
                "canceled",
                "failed 1101 late",
                "failed 1300 The transaction failed.",
                "failed 1300 Declined at 12:30, call the bank"
            ),
            outcomes
        )
    }

    @Test
    fun manaInquiryLaunchFailureReachesFailedToBeginFlow() {
        // The launch throws, and BehManaInquiry passes that exception, with its own message, to
        // failedToBeginFlow.
        app.launchError = ActivityNotFoundException("no payment activity")
        var error: Throwable? = null
        BehManaInquiry(context).launchManaInquiryFlow("s10", "com.shop", registry = app) { it.failedToBeginFlow { e -> error = e } }
        assertEquals("no payment activity", error!!.message)
    }

    @Test
    fun missingInitializeOrPaymentAppThrows() {
        // Clears the stored application id by reflection, so the constructor sees an uninitialized
        // SDK.
        BehThirdparty::class.java.getDeclaredField("storedApplicationId").apply { isAccessible = true }.set(null, null)
        assertThrows(IllegalStateException::class.java) { BehTransaction(context) }
        BehThirdparty.initialize(7)
        // With the id set again but the payment app removed, both constructors throw
        // IllegalStateException.
        org.robolectric.Shadows.shadowOf(context.packageManager).removePackage("com.ralnezo.app")
        assertThrows(IllegalStateException::class.java) { BehTransaction(context) }
        assertThrows(IllegalStateException::class.java) { BehManaInquiry(context) }
    }
}
