/*
 * Handles bill payment: it builds a BILL request whose amount comes from the pay id, and turns
 * responses into BehBillResponse. Any field missing from the response is filled from the launch
 * params, the current date and time, or a default response code. mapSuccess and mapFailure differ
 * only in that default code and its description. buildErrorResponse covers an OK result that
 * carries no payload.
 */
package com.ralnezo.behthirdparty.transaction.bill

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.bill.BehBillRequest
import com.ralnezo.behthirdparty.data.bill.BehBillResponse
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate
import com.ralnezo.behthirdparty.utils.parseBillAmount

internal class BillTransactionHandler(
    params: TransactionLaunchParams<BehBillRequest, BehBillResponse>,
) : BaseTransactionHandler<BehBillRequest, BehBillResponse>(params) {

    /**
     * The amount is taken from the pay id, not supplied separately. The mappers recompute it when
     * the response omits transactionAmount, so request and fallback always agree.
     */
    private fun getAmount(payId: String): String = parseBillAmount(payId)

    /**
     * Every field except the amount and the type is copied from the request or the launch params.
     */
    override fun createRequestData(request: BehBillRequest): ThirdPartyRequest {
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            totalAmount = getAmount(request.payId),
            transactionType = TransactionType.BILL,
            billID = request.billId,
            payID = request.payId,
            receiptFooterData = params.receiptFooterData,
            merchantAdditionalData = params.merchantAdditionalData,
            echoData = params.echoData
        )
    }

    /**
     * Fallbacks apply field by field: sessionId falls back to the launch session, amount is
     * re-parsed from the pay id, and date and time come from the current clock as six digits each
     * (yyMMdd, HHmmss). A result code that getType does not recognize is reported as
     * TRANSACTION_SUCCESS, with that code's string resource as the description.
     */
    override fun mapSuccess(response: ThirdPartyResponse): BehBillResponse {
        return BehBillResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: getAmount(params.request.payId),
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            billID = response.billID,
            payID = response.payID,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
            responseDescription = response.resultDescription ?: params.context.getString(
                BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message
            ),
            echoData = response.echoData
        )
    }

    /**
     * Reached for every result code except success and user cancel. A code that getType recognizes
     * is kept as is. An unrecognized code falls back to TRANSACTION_FAILED and its message.
     */
    override fun mapFailure(response: ThirdPartyResponse): BehBillResponse {
        return BehBillResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            amount = response.transactionAmount ?: getAmount(params.request.payId),
            referenceID = response.referenceID,
            terminalID = response.terminalID,
            retrievalReferencedNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            billID = response.billID,
            payID = response.payID,
            responseDate = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            responseTime = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            responseCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
            responseDescription = response.resultDescription ?: params.context.getString(
                BehThirdPartyResponseCode.TRANSACTION_FAILED.message
            ),
            echoData = response.echoData
        )
    }

    /**
     * Only the session, an empty amount, the current date and time, and UNKNOWN_STATUS are set.
     * Every other field keeps the BehBillResponse constructor default.
     */
    override fun buildErrorResponse(): BehBillResponse = BehBillResponse(
        sessionId = params.sessionId,
        amount = "",
        responseDate = getCurrentGregorianDate("yyMMdd"),
        responseTime = getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
        responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message)
    )
}
