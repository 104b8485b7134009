package com.ralnezo.behthirdparty.data.thirdparty

import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.constant.VERSION_NAME
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData
import com.ralnezo.behthirdparty.data.model.BehTwoStepData

/**
 * Represents the configurable input values to be provided in the [ThirdPartyRequest] model.
 * Each instance of this class should contain a set of these values.
 *
 * param versionName String - Version name, defaults to [VERSION_NAME]
 * param sessionId String - Session identifier
 * param applicationId Int - Application identifier
 * param totalAmount String - Total amount
 * param transactionType TransactionType - Type of the transaction
 * param payerId String - Payer identifier (optional)
 * param accountId String - Account identifier (optional)
 * param paymentDetail String - Payment detail (optional)
 * param billID String - original value from the bill identification (optional)
 * param payID String - original value from the payment identification (optional)
 * param receiptFooterData BehReceiptFooterData - Data for adding a footer in the receipt slip (optional)
 * param merchantMessage String - Merchant-message (optional)
 * param merchantAdditionalData String - Merchant additional data (optional)
 * param twoStepData BehTwoStepData - Data for starting two-step transactions (optional)
 * param echoData String - Echo data (optional)
 */

data class ThirdPartyRequest(
    val versionName: String = VERSION_NAME,
    val sessionId: String,
    val applicationId: Int,
    val totalAmount: String,
    val transactionType: TransactionType,
    val payerId: String? = null,
    val accountId: String? = null,
    val paymentDetail: String? = null,
    var billID: String? = null,
    var payID: String? = null,
    val receiptFooterData: BehReceiptFooterData? = null,
    val merchantMessage: String? = null,
    val merchantAdditionalData: String? = null,
    val twoStepData: BehTwoStepData? = null,
    val echoData: String? = null,
) {
    /**
     * Renders the request as a JSON-style object, one "key": value pair per present field, in the
     * order below rather than declaration order.
     */
    override fun toString(): String {
        val properties = mutableListOf<String>()
        // Required strings are left out when empty, so a blank sessionId gives no sessionId key at
        // all.
        if (versionName.isNotEmpty()) properties.add("\"versionName\": \"$versionName\"")
        if (sessionId.isNotEmpty()) properties.add("\"sessionId\": \"$sessionId\"")
        // Always written unquoted, even when zero.
        properties.add("\"applicationId\": $applicationId")
        if (totalAmount.isNotEmpty()) properties.add("\"totalAmount\": \"$totalAmount\"")
        properties.add("\"transactionType\": \"$transactionType\"")
        // Optional strings are left out only when null; an empty string still yields "payerId":
        // "".
        if (payerId != null) properties.add("\"payerId\": \"$payerId\"")
        if (accountId != null) properties.add("\"accountId\": \"$accountId\"")
        if (paymentDetail != null) properties.add("\"paymentDetail\": \"$paymentDetail\"")
        if (billID != null) properties.add("\"billID\": \"$billID\"")
        if (payID != null) properties.add("\"payID\": \"$payID\"")
        if (merchantMessage != null) properties.add("\"merchantMessage\": \"$merchantMessage\"")
        if (merchantAdditionalData != null) properties.add("\"merchantAdditionalData\": \"$merchantAdditionalData\"")
        // These two objects are inserted unquoted, as their own toString() text.
        if (twoStepData != null) properties.add("\"twoStepData\": $twoStepData")
        if (receiptFooterData != null) properties.add("\"receiptFooterData\": $receiptFooterData")
        if (echoData != null) properties.add("\"echoData\": \"$echoData\"")

        // For example, only totalAmount "100" among the optional parts gives {"versionName": …,
        // "sessionId": …, "applicationId": 7, "totalAmount": "100", "transactionType": …}.
        return properties.joinToString(", ", "{", "}")
    }
}
