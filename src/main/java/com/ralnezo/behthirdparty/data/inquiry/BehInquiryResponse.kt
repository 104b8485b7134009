/*
 * Holds one inquiry response as a plain value, with no behaviour beyond the generated data-class
 * members.
 */
package com.ralnezo.behthirdparty.data.inquiry

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode

/**
 * The card, bill and pay IDs are var, so changing them after construction changes equals and
 * hashCode.
 */
data class BehInquiryResponse(
    val versionName: String?=null,
    val sessionId:String,
    val amount:String,
    val referenceID:String?=null,
    val terminalID:String?=null,
    var maskedCardNumber: String?=null,
    var billID:String?=null,
    var payID:String?=null,
    val responseDate:String,
    val responseTime:String,
    val responseCode:BehThirdPartyResponseCode,
    val responseDescription:String,
    val echoData: String?=null

)
