/*
 * Carries receipt footer settings, optional merchant and customer messages, a footer bitmap string
 * and print flags, and renders them as a JSON-like object string.
 */
package com.ralnezo.behthirdparty.data.model

data class BehReceiptFooterData (
    val merchantReceiptMessage: String? = null,
    val customerReceiptMessage: String? = null,
    val printMerchantMessageStatus: Boolean = false,
    val printCustomerMessageStatus: Boolean = false,
    val receiptFooterBitmap: String? = null,
    val printPaymentDetailStatus: Boolean? = null
) {
    /**
     * Null messages and a null bitmap are left out, while the three flags are always written
     * unquoted, with customer before merchant.
     */
    override fun toString(): String {
        val properties = mutableListOf<String>()
        merchantReceiptMessage?.let{ properties.add("\"merchantReceiptMessage\": \"$it\"") }
        customerReceiptMessage?.let{ properties.add("\"customerReceiptMessage\": \"$it\"") }
        receiptFooterBitmap?.let{ properties.add("\"receiptFooterBitmap\": \"$it\"") }
        properties.add("\"printCustomerMessageStatus\": $printCustomerMessageStatus")
        properties.add("\"printMerchantMessageStatus\": $printMerchantMessageStatus")
        properties.add("\"printPaymentDetailStatus\": $printPaymentDetailStatus")
        // A default instance renders as {"printCustomerMessageStatus": false,
        // "printMerchantMessageStatus": false, "printPaymentDetailStatus": null}.
        return "{${properties.joinToString(", ")}}"
    }
}
