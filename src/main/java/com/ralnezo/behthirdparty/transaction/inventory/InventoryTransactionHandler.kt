/*
 * Builds the outgoing request for an inventory transaction and turns the third-party reply into a
 * BehInventoryResponse, by overriding the hooks of BaseTransactionHandler. The request carries
 * receipt footer and merchant data from the launch params. The reply mapping has no amount, bill
 * or pay ids, but keeps the retrieval reference number. The success and failure mappers share all
 * field handling except the fallback code and description. buildErrorResponse reports
 * UNKNOWN_STATUS without reply data.
 */
package com.ralnezo.behthirdparty.transaction.inventory

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.inventory.BehInventoryResponse
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse
import com.ralnezo.behthirdparty.transaction.base.BaseTransactionHandler
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

/**
 * Unit request type: the caller supplies no per-call input beyond the launch params.
 */
internal class InventoryTransactionHandler(
    params: TransactionLaunchParams<Unit, BehInventoryResponse>,
) : BaseTransactionHandler<Unit, BehInventoryResponse>(params) {

    /**
     * Unlike inquiry, this forwards receiptFooterData and merchantAdditionalData from the params.
     * The total amount is still sent empty.
     */
    override fun createRequestData(request: Unit): ThirdPartyRequest {
        // The Unit argument is ignored; each value comes from params or from
        // BehThirdparty.applicationId.
        return ThirdPartyRequest(
            sessionId = params.sessionId,
            applicationId = BehThirdparty.applicationId,
            totalAmount = "",
            transactionType = TransactionType.INVENTORY,
            receiptFooterData = params.receiptFooterData,
            merchantAdditionalData = params.merchantAdditionalData,
            echoData = params.echoData,
        )
    }

    /**
     * Null session id, date and time are filled from the launch session and the device clock
     * (yyMMdd, HHmmss). The code falls back to TRANSACTION_SUCCESS only when getType yields null,
     * so a recognised non-success code in the reply is passed through unchanged.
     */
    override fun mapSuccess(response: ThirdPartyResponse): BehInventoryResponse = BehInventoryResponse(
        versionName = response.versionName,
        sessionId = response.sessionId ?: params.sessionId,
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

    /**
     * Mirrors mapSuccess field for field. A null getType result or missing description falls back
     * to TRANSACTION_FAILED and its string resource instead.
     */
    override fun mapFailure(response: ThirdPartyResponse): BehInventoryResponse = BehInventoryResponse(
        versionName = response.versionName,
        sessionId = response.sessionId ?: params.sessionId,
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

    /**
     * No amount argument exists here, unlike the inquiry error response. Any fields not named take
     * BehInventoryResponse defaults.
     */
    override fun buildErrorResponse(): BehInventoryResponse = BehInventoryResponse(
        sessionId = params.sessionId,
        responseDate = getCurrentGregorianDate("yyMMdd"),
        responseTime = getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
        responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message),
    )
}
