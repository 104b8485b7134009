/*
 * Builds the third-party request for a multi-payment and maps the third-party reply back into a
 * BehMultiPaymentResponse, filling any field the reply leaves null from the launch params or the
 * device clock. The success and failure mappers are identical except for the response code and
 * description they fall back to when the reply carries none, so a change to one usually belongs in
 * the other. The error builder ignores any reply and returns an UNKNOWN_STATUS response from the
 * request's own session id and amount.
 */
package com.ralnezo.behthirdparty.transaction.multi_payment

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.multi_payment.BehMultiPaymentRequest
import com.ralnezo.behthirdparty.data.multi_payment.BehMultiPaymentResponse
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

/**
 * params supplies the session id, original request, Android context and merchant extras, and every
 * override below reads from it.
 */
internal class MultiPaymentTransactionHandler(
    params: TransactionLaunchParams<BehMultiPaymentRequest, BehMultiPaymentResponse>
) : BaseTransactionHandler<BehMultiPaymentRequest, BehMultiPaymentResponse>(params) {

    override fun createRequestData(request: BehMultiPaymentRequest): ThirdPartyRequest {
        // Unlike the single-payment handler, this request carries the per-item split in
        // paymentDetail and forwards merchantMessage, but sets no payer or account id; totalAmount
        // is taken from request.amount rather than summed from paymentDetail.
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            totalAmount = request.amount,
            transactionType = TransactionType.MULTIPAYMENT,
            paymentDetail = request.paymentDetail,
            merchantMessage = params.merchantMessage,
            receiptFooterData = params.receiptFooterData,
            echoData = params.echoData,
            twoStepData = request.twoStepData,
            merchantAdditionalData = params.merchantAdditionalData
        )
    }

    override fun mapSuccess(response: ThirdPartyResponse): BehMultiPaymentResponse {
        // When getType yields null for the reply's resultCode, the code defaults to
        // TRANSACTION_SUCCESS with its localized message; a missing date or time becomes the
        // current yyMMdd or HHmmss, so a reply without newTimeOfTransaction mapped at 14:05:09
        // gets 140509.
        return BehMultiPaymentResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: params.request.amount,
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode) ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
            responseDescription = response.resultDescription
                ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message),
            echoData = response.echoData
        )
    }

    override fun mapFailure(response: ThirdPartyResponse): BehMultiPaymentResponse {
        // Same field mapping as mapSuccess, but an unresolved result code falls back to
        // TRANSACTION_FAILED and its message, so the fallback cannot turn a failed reply into a
        // reported success.
        return BehMultiPaymentResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: params.request.amount,
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode) ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
            responseDescription = response.resultDescription
                ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_FAILED.message),
            echoData = response.echoData
        )
    }

    override fun buildErrorResponse(): BehMultiPaymentResponse {
        // Built without any reply, so versionName, reference, terminal, card and echo fields stay
        // at their defaults, while the caller still receives the session id and amount it sent.
        return BehMultiPaymentResponse(
            sessionId = params.sessionId,
            amount = params.request.amount,
            responseDate = getCurrentGregorianDate("yyMMdd"),
            responseTime = getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
            responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message)
        )
    }
}
