/*
 * Holds one inventory response as a plain value; only the session, date, time, code and
 * description must be given.
 */
package com.ralnezo.behthirdparty.data.inventory

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode

/**
 * Reassigning the retrieval number or the masked card changes equals and hashCode.
 */
data class BehInventoryResponse(
    val versionName: String?=null,
    val sessionId:String,
    val referenceID:String?=null,
    val terminalID:String?=null,
    var retrievalReferencedNumber:Int?=null,
    var maskedCardNumber: String?=null,
    val responseDate:String,
    val responseTime:String,
    val responseCode:BehThirdPartyResponseCode,
    val responseDescription:String,
    val echoData: String?=null
)
