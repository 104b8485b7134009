/*
 * Builds the outgoing request for an inquiry transaction and turns the third-party reply into a
 * BehInquiryResponse, by overriding the hooks of BaseTransactionHandler. The success and failure
 * mappers copy the same reply fields and fill gaps the same way. They differ only in the response
 * code and description used when the reply carries none. buildErrorResponse uses no reply data at
 * all and reports UNKNOWN_STATUS stamped with the current device date and time.
 */
package com.ralnezo.behthirdparty.transaction.inquiry

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.inquiry.BehInquiryResponse
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

/**
 * The request type is Unit because an inquiry takes no caller input; everything sent comes from
 * the launch params.
 */
internal class InquiryTransactionHandler(
    params: TransactionLaunchParams<Unit, BehInquiryResponse>,
) : BaseTransactionHandler<Unit, BehInquiryResponse>(params) {

    /**
     * The total amount is sent empty. Unlike the inventory request, no receipt footer or merchant
     * additional data is forwarded.
     */
    override fun createRequestData(request: Unit): ThirdPartyRequest = ThirdPartyRequest(
        sessionId = params.sessionId,
        applicationId = BehThirdparty.applicationId,
        totalAmount = "",
        transactionType = TransactionType.INQUIRY,
        echoData = params.echoData,
    )

    /**
     * A missing session id falls back to the launch session id, a missing amount becomes an empty
     * string, and missing date and time are taken from the device clock as yyMMdd and HHmmss. The
     * code is only defaulted to TRANSACTION_SUCCESS when getType yields null, so a recognised code
     * in the reply is kept even if it is not a success code.
     */
    override fun mapSuccess(response: ThirdPartyResponse): BehInquiryResponse = BehInquiryResponse(
        versionName = response.versionName,
        sessionId = response.sessionId ?: params.sessionId,
        amount = response.transactionAmount ?: "",
        referenceID = response.referenceID,
        terminalID = response.terminalID,
        maskedCardNumber = response.maskedCardNumber,
        billID = response.billID,
        payID = response.payID,
        responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
        responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.getType(response.resultCode) ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
        responseDescription = response.resultDescription
            ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message),
        echoData = response.echoData,
    )

    /**
     * Same field handling as mapSuccess. The only difference is that a null getType result or a
     * missing description falls back to TRANSACTION_FAILED and its message.
     */
    override fun mapFailure(response: ThirdPartyResponse): BehInquiryResponse = BehInquiryResponse(
        versionName = response.versionName,
        sessionId = response.sessionId ?: params.sessionId,
        amount = response.transactionAmount ?: "",
        referenceID = response.referenceID,
        terminalID = response.terminalID,
        maskedCardNumber = response.maskedCardNumber,
        billID = response.billID,
        payID = response.payID,
        responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
        responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.getType(response.resultCode) ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
        responseDescription = response.resultDescription
            ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_FAILED.message),
        echoData = response.echoData,
    )

    /**
     * Unnamed fields such as referenceID and echoData keep whatever defaults BehInquiryResponse
     * declares, because there is no reply to copy from.
     */
    override fun buildErrorResponse(): BehInquiryResponse = BehInquiryResponse(
        sessionId = params.sessionId,
        amount = "",
        responseDate = getCurrentGregorianDate("yyMMdd"),
        responseTime = getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
        responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message),
    )
}
