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

class BillTransactionHandler(
    params: TransactionLaunchParams<BehBillRequest, BehBillResponse>,
) : BaseTransactionHandler<BehBillRequest, BehBillResponse>(params) {

    /**
     * The amount always comes from payId through parseBillAmount, never from a separate request
     * field.
     */
    private fun getAmount(payId: String): String = payId.parseBillAmount()

    /**
     * The request and both mappers derive the amount from the same payId, so they agree when the
     * response omits it.
     */
    override fun createRequestData(request: BehBillRequest): ThirdPartyRequest {
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            transactionAmount = getAmount(request.payId),
            transactionType = TransactionType.BILL,
            billId = request.billId,
            payId = request.payId,
            receiptFooterData = params.receiptFooterData,
            merchantAdditionalData = params.merchantAdditionalData,
            echoData = params.echoData
        )
    }

    /**
     * Runs only for the success code. Missing response fields fall back to local values. The
     * session id and amount come from launch params, and the date and time come from the device
     * clock when mapping runs. "yyMMdd" and "HHmmss" each give six digits. The result code
     * defaults to TRANSACTION_SUCCESS, with its string resource as the description.
     */
    override fun mapSuccess(response: ThirdPartyResponse): BehBillResponse {
        return BehBillResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            transactionAmount = response.transactionAmount ?: getAmount(params.request.payId),
            referenceId = response.referenceID,
            terminalId = response.terminalID,
            retrievalReferenceNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            billId = response.billID,
            payId = response.payID,
            newDateOfTransaction = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            newTimeOfTransaction = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            resultCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
            resultDescription = response.resultDescription ?: params.context.getString(
                BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message
            ),
            echoData = response.echoData
        )
    }

    /**
     * Receives every code except success and cancel-by-user. The fallbacks match mapSuccess,
     * except that the code and description default to TRANSACTION_FAILED.
     */
    override fun mapFailure(response: ThirdPartyResponse): BehBillResponse {
        return BehBillResponse(
            versionName = response.versionName,
            sessionId = response.sessionId ?: params.sessionId,
            transactionAmount = response.transactionAmount ?: getAmount(params.request.payId),
            referenceId = response.referenceID,
            terminalId = response.terminalID,
            retrievalReferenceNumber = response.retrievalReferencedNumber,
            maskedCardNumber = response.maskedCardNumber,
            billId = response.billID,
            payId = response.payID,
            newDateOfTransaction = response.newDateOfTransaction ?: getCurrentGregorianDate("yyMMdd"),
            newTimeOfTransaction = response.newTimeOfTransaction ?: getCurrentGregorianDate("HHmmss"),
            resultCode = BehThirdPartyResponseCode.getType(response.resultCode)
                ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
            resultDescription = response.resultDescription ?: params.context.getString(
                BehThirdPartyResponseCode.TRANSACTION_FAILED.message
            ),
            echoData = response.echoData
        )
    }

    /**
     * Used when the other app returned OK with no payload. Nothing about the outcome is known, so
     * the amount is an empty string and the status is UNKNOWN_STATUS. Only the session id, date
     * and time are filled.
     */
    override fun buildErrorResponse(): BehBillResponse = BehBillResponse(
        sessionId = params.sessionId,
        transactionAmount = "",
        newDateOfTransaction = getCurrentGregorianDate("yyMMdd"),
        newTimeOfTransaction = getCurrentGregorianDate("HHmmss"),
        resultCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
        resultDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message)
    )
}
