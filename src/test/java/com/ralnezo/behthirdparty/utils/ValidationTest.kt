/*
 * Runs validate() directly on BehTransactionData and compares the message of an Invalid event,
 * where null means the data passed. Each test walks the edge values of one rule. Several different
 * bad inputs are expected to share one message.
 */
package com.ralnezo.behthirdparty.utils

import com.ralnezo.behthirdparty.data.BehTransactionData
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData
import com.ralnezo.behthirdparty.domain.event.ValidationEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidationTest {
    /**
     * Any result other than Invalid maps to null.
     */
    private fun check(data: BehTransactionData): String? =
        (validate(data) as? ValidationEvent.Invalid)?.throwable?.message

    private fun purchase(amount: String = "1000", payerId: String? = null, footer: BehReceiptFooterData? = null) =
        check(BehTransactionData(TransactionType.PURCHASE, "s", amount, payerId = payerId, receiptFooterData = footer))

    @Test
    fun amountMustBeAPositiveNumberOfAtMostTwelveDigits() {
        // Twelve nines pass, while 1 followed by twelve zeros, thirteen digits, fails on length.
        // Empty, zero, negative, grouped and non-digit amounts all fail with one shared message.
        assertEquals(null, purchase("999999999999"))
        assertEquals("Amount is greater than 12 digits", purchase("1000000000000"))
        for (amount in listOf("", "0", "-5", "1,500", "12a")) {
            assertEquals(amount, "Amount is invalid or not greater than zero", purchase(amount))
        }
        // A session id of a single space counts as blank.
        assertEquals("Session ID is blank", check(BehTransactionData(TransactionType.INQUIRY, " ", "")))
    }

    @Test
    fun payerIdIsOptionalButMustBeThreeToThirtyDigits() {
        assertEquals(null, purchase(payerId = "123"))
        // Three digits pass. A space, two digits, 31 digits and a letter all give this one
        // message.
        for (payerId in listOf(" ", "12", "1".repeat(31), "12a")) {
            assertEquals(payerId, "Payer ID is blank", purchase(payerId = payerId))
        }
    }

    @Test
    fun multiPaymentDetailNeedsValidItems() {
        fun detail(text: String?) = check(BehTransactionData(TransactionType.MULTIPAYMENT, "s", "3000", paymentDetail = text))
        assertEquals(null, detail("111,1000,;222,2000,123;"))
        // A trailing semicolon is allowed. Empty lists, two-field items, non-digit ids, a zero
        // amount, a 21-digit id and a two-digit third field all fail.
        for (text in listOf(null, "", ";", ";;", "111,1000", "1a,1000,", "111,0,", "${"1".repeat(21)},1000,", "111,1000,12")) {
            assertEquals(text, "Payment detail is empty or format is invalid", detail(text))
        }
    }

    @Test
    fun billIdsMustCarryTheirCheckDigits() {
        fun bill(billId: String?, payId: String?) = check(BehTransactionData(TransactionType.BILL, "s", "", billID = billId, payID = payId))
        assertEquals(null, bill("1234567892", "150002366"))
        // Leading zeros of the pay ID are dropped before the amount, 1500000, is read from it.
        assertEquals("1500000", parseBillAmount("00150002366"))
        // Each pair changes one digit of the valid pair or leaves one id null or empty, and every
        // such change fails.
        for ((billId, payId) in listOf(
            "1234567893" to "150002366", "1234567802" to "150002366", "1234567892" to "150002376",
            "1234567892" to "150002367", null to "150002366", "1234567892" to ""
        )) {
            assertEquals("$billId/$payId", "Bill input data invalid", bill(billId, payId))
        }
    }

    @Test
    fun footerMessagesHaveAtMostAHundredCharactersAndFourLines() {
        // Four lines and exactly 100 characters are the largest messages allowed.
        assertEquals(null, purchase(footer = BehReceiptFooterData("a\nb\nc\nd", "x".repeat(100))))
        assertEquals("Merchant message is too long", purchase(footer = BehReceiptFooterData("x".repeat(101))))
        assertEquals("Merchant message has too many lines", purchase(footer = BehReceiptFooterData("a\nb\nc\nd\ne")))
        assertEquals("Customer message is too long", purchase(footer = BehReceiptFooterData(customerReceiptMessage = "x".repeat(101))))
        // The empty second line still counts, which makes five lines.
        assertEquals("Customer message has too many lines", purchase(footer = BehReceiptFooterData(customerReceiptMessage = "a\n\nc\nd\ne")))
    }
}
