/*
 * Holds a bill response: sessionId, amount, date, time, code and description are required, and
 * every other field defaults to null.
 */
package com.ralnezo.behthirdparty.data.bill

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode

data class BehBillResponse(
    val versionName: String? = null,
    val sessionId: String,
    val amount: String,
    val referenceID: String? = null,
    val terminalID: String? = null,
    var retrievalReferencedNumber: Int? = null,
    var maskedCardNumber: String? = null,
    var billID: String? = null,
    var payID: String? = null,
    val responseDate: String,
    val responseTime: String,
    val responseCode: BehThirdPartyResponseCode,
    val responseDescription: String,
    val echoData: String? = null
)
