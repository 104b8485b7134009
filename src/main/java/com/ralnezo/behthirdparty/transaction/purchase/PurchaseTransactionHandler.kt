/*
 * Builds the purchase request sent to the third party and turns its replies into
 * BehPurchaseResponse by overriding the hooks of BaseTransactionHandler. createRequestData
 * combines per-call request fields with values held in the shared launch params. The success and
 * failure mappers build the same shape and differ only in the fallback code and description used
 * when the reply does not give them. buildErrorResponse needs no reply and uses only local data.
 */
package com.ralnezo.behthirdparty.transaction.purchase

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseRequest
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

internal class PurchaseTransactionHandler(
    params: TransactionLaunchParams<BehPurchaseRequest, BehPurchaseResponse>
) : BaseTransactionHandler<BehPurchaseRequest, BehPurchaseResponse>(params) {

    /**
     * Amount, payer id and two-step data come from the request; session id, receipt footer,
     * merchant data and echo data come from the launch params; the application id comes from
     * BehThirdparty, and the type is always PURCHASE.
     */
    override fun createRequestData(request: BehPurchaseRequest): ThirdPartyRequest {
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            totalAmount = request.amount,
            transactionType = TransactionType.PURCHASE,
            payerId = request.payerId,
            receiptFooterData = params.receiptFooterData,
            merchantAdditionalData = params.merchantAdditionalData,
            twoStepData = request.twoStepData,
            echoData = params.echoData,
        )
    }

    /**
     * Each field the reply leaves null is filled locally: session id and amount from the launch
     * params, date and time from the device clock as yyMMdd and HHmmss. For example, a reply with
     * a null transactionAmount for a request of 5000 yields amount 5000. When getType yields null,
     * the code falls back to TRANSACTION_SUCCESS, and a missing description becomes that code's
     * localized message.
     */
    override fun mapSuccess(response: ThirdPartyResponse): BehPurchaseResponse {
        return BehPurchaseResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: params.request.amount,
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
            responseDescription = response.resultDescription
                ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message),
            echoData = response.echoData,
        )
    }

    /**
     * Maps the reply the same way as mapSuccess, except that when getType yields null the code
     * falls back to TRANSACTION_FAILED and the description falls back to its message.
     */
    override fun mapFailure(response: ThirdPartyResponse): BehPurchaseResponse {
        return BehPurchaseResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: params.request.amount,
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
            responseDescription = response.resultDescription
                ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_FAILED.message),
            echoData = response.echoData,
        )
    }

    /**
     * Only session id, request amount, current date and time, and UNKNOWN_STATUS with its
     * localized message are set; every other field keeps whatever default BehPurchaseResponse
     * declares.
     */
    override fun buildErrorResponse(): BehPurchaseResponse {
        return BehPurchaseResponse(
            sessionId = params.sessionId,
            amount = params.request.amount,
            responseDate = getCurrentGregorianDate("yyMMdd"),
            responseTime = getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
            responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message),
        )
    }
}
