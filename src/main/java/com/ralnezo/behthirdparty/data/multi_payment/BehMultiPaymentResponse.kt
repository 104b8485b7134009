/*
 * Holds a multi-payment result; session, amount, date, time, code and description are required,
 * and the other fields default to null.
 */
package com.ralnezo.behthirdparty.data.multi_payment

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode

/**
 * Only the retrieval number and masked card can be changed after construction.
 */
data class BehMultiPaymentResponse(
    val versionName: String? = null,
    val sessionId: String,
    val amount: String,
    val referenceID: String? = null,
    val terminalID: String? = null,
    var retrievalReferencedNumber: Int? = null,
    var maskedCardNumber: String? = null,
    val responseDate: String,
    val responseTime: String,
    val responseCode: BehThirdPartyResponseCode,
    val responseDescription: String,
    val echoData: String? = null
)
