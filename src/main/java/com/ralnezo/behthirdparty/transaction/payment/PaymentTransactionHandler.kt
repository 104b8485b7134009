/*
 * Builds the third-party request for a single payment and maps the third-party reply back into a
 * BehPaymentResponse, taking values from the reply first and from the launch params or the device
 * clock when the reply leaves them null. The success and failure mappers share the same field
 * mapping and differ only in the fallback response code and message. The error builder produces an
 * UNKNOWN_STATUS response from the launch request alone, with no reply fields.
 */
package com.ralnezo.behthirdparty.transaction.payment

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.payment.BehPaymentRequest
import com.ralnezo.behthirdparty.data.payment.BehPaymentResponse
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

/**
 * Every override reads params for the session id, the original request and the context used to
 * resolve localized messages.
 */
internal class PaymentTransactionHandler(
    params: TransactionLaunchParams<BehPaymentRequest, BehPaymentResponse>
) : BaseTransactionHandler<BehPaymentRequest, BehPaymentResponse>(params) {

    /**
     * The request's payerId and accountId are sent as payerId and accountId. Session id, receipt
     * footer, echo and merchant data come from the launch params.
     */
    override fun createRequestData(request: BehPaymentRequest): ThirdPartyRequest {
        // applicationId is read from BehThirdparty when the request is built, and twoStepData is
        // passed through from the request; no paymentDetail or merchantMessage is set, so
        // params.merchantMessage is not forwarded for this transaction type.
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            totalAmount = request.amount,
            transactionType = TransactionType.PAYMENT,
            payerId = request.payerId,
            accountId = request.accountId,
            receiptFooterData = params.receiptFooterData,
            echoData = params.echoData,
            twoStepData = request.twoStepData,
            merchantAdditionalData = params.merchantAdditionalData
        )
    }

    override fun mapSuccess(response: ThirdPartyResponse): BehPaymentResponse {
        // Null reply fields fall back in order: sessionId and amount to the launch values, date
        // and time to the current yyMMdd and HHmmss, and a resultCode that getType does not
        // resolve to TRANSACTION_SUCCESS with its localized text; for example, a reply with amount
        // null for a request of 50000 returns 50000.
        return BehPaymentResponse(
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
            echoData = response.echoData,
        )
    }

    override fun mapFailure(response: ThirdPartyResponse): BehPaymentResponse {
        // Identical to mapSuccess except that the code and description fall back to
        // TRANSACTION_FAILED, which keeps an unresolved failure from being reported as success.
        return BehPaymentResponse(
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
            echoData = response.echoData,
        )
    }

    override fun buildErrorResponse(): BehPaymentResponse {
        // No reply exists here, so only fields known before launch are set, and the date and time
        // come from the clock at the moment this runs.
        return BehPaymentResponse(
            sessionId = params.sessionId,
            amount = params.request.amount,
            responseDate = getCurrentGregorianDate("yyMMdd"),
            responseTime = getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
            responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message),
        )
    }
}
