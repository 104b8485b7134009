/*
 * Turns each kind of request into a launch of the Ralnezo payment app. Each public method copies
 * the fields that matter for its type into a BehTransactionData. It then passes that record, the
 * request, the optional receipt and merchant fields, the caller's callback and a handler factory
 * to launchFlow, which comes from BaseTransaction. The constructor checks library state first, so
 * every launch method can assume BehThirdparty is initialized and isRalnezoExit returned true for
 * the given context. Results reach the caller only through callbackResponse, which is typed per
 * flow by its response class, and this class declares no fields of its own.
 */
package com.ralnezo.behthirdparty.transaction

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.BehTransactionData
import com.ralnezo.behthirdparty.data.bill.BehBillRequest
import com.ralnezo.behthirdparty.data.bill.BehBillResponse
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.inquiry.BehInquiryResponse
import com.ralnezo.behthirdparty.data.inventory.BehInventoryResponse
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData
import com.ralnezo.behthirdparty.data.multi_payment.BehMultiPaymentRequest
import com.ralnezo.behthirdparty.data.multi_payment.BehMultiPaymentResponse
import com.ralnezo.behthirdparty.data.payment.BehPaymentRequest
import com.ralnezo.behthirdparty.data.payment.BehPaymentResponse
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseRequest
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.domain.callback.BehTransactionCallback
import com.ralnezo.behthirdparty.transaction.base.BaseTransaction
import com.ralnezo.behthirdparty.transaction.bill.BillTransactionHandler
import com.ralnezo.behthirdparty.transaction.inquiry.InquiryTransactionHandler
import com.ralnezo.behthirdparty.transaction.inventory.InventoryTransactionHandler
import com.ralnezo.behthirdparty.transaction.multi_payment.MultiPaymentTransactionHandler
import com.ralnezo.behthirdparty.transaction.payment.PaymentTransactionHandler
import com.ralnezo.behthirdparty.transaction.purchase.PurchaseTransactionHandler

/**
 * Entry point for launching transactions in the Ralnezo payment app. Each launch method builds
 * a BehTransactionData for its TransactionType and hands it to launchFlow, with a factory for the
 * matching handler.
 */
class BehTransaction(context: Context) : BaseTransaction(context) {

    /**
     * Both checks run during construction, so a failing check throws IllegalStateException from
     * the constructor and the caller never gets an instance. The initialization check comes first,
     * so a missing initialize() call is reported even when the app is also absent.
     */
    init {
        if (!BehThirdparty.isInitialized()) {
            throw IllegalStateException("BehThirdparty is not initialized. Call BehThirdparty.initialize() first.")
        }

        // The same context is also handed to BaseTransaction through the superclass constructor.
        if (!BehThirdparty.isRalnezoExit(context)) {
            throw IllegalStateException("Ralnezo payment app is not installed on this device.")
        }
    }

    /**
     * Purchase copies amount and payerId from the request into txData, and also passes the request
     * object to launchFlow unchanged.
     */
    fun launchPurchaseFlow(
        registry: ActivityResultRegistry,
        sessionId: String,
        request: BehPurchaseRequest,
        receiptFooterData: BehReceiptFooterData? = null,
        merchantAdditionalData: String? = null,
        echoData: String? = null,
        callbackResponse: (BehTransactionCallback<BehPurchaseResponse>) -> Unit,
    ) {
        // No accountId or paymentDetail is set here, unlike in the payment and multi-payment
        // flows.
        val txData = BehTransactionData(
            transactionType = TransactionType.PURCHASE,
            sessionId = sessionId,
            amount = request.amount,
            payerId = request.payerId,
            receiptFooterData = receiptFooterData
        )

        // launchFlow receives sessionId twice, once inside txData and once on its own; both come
        // from the same parameter, so they always match.
        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = request,
            receiptFooterData = receiptFooterData,
            merchantAdditionalData = merchantAdditionalData,
            echoData = echoData,
            callbackResponse = callbackResponse,
            handlerFactory = { PurchaseTransactionHandler(it) }
        )
    }

    fun launchPaymentFlow(
        registry: ActivityResultRegistry,
        sessionId: String,
        request: BehPaymentRequest,
        receiptFooterData: BehReceiptFooterData? = null,
        merchantAdditionalData: String? = null,
        echoData: String? = null,
        callbackResponse: (BehTransactionCallback<BehPaymentResponse>) -> Unit,
    ) {
        // Matches the purchase payload except for accountId, the only field that sets it apart.
        val txData = BehTransactionData(
            transactionType = TransactionType.PAYMENT,
            sessionId = sessionId,
            amount = request.amount,
            payerId = request.payerId,
            accountId = request.accountId,
            receiptFooterData = receiptFooterData
        )

        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = request,
            receiptFooterData = receiptFooterData,
            merchantAdditionalData = merchantAdditionalData,
            echoData = echoData,
            callbackResponse = callbackResponse,
            handlerFactory = { PaymentTransactionHandler(it) }
        )
    }

    /**
     * This is the only flow that accepts merchantMessage. It is forwarded to launchFlow as a named
     * argument, which the other flows leave at its default.
     */
    fun launchMultiPaymentFlow(
        registry: ActivityResultRegistry,
        sessionId: String,
        request: BehMultiPaymentRequest,
        receiptFooterData: BehReceiptFooterData? = null,
        merchantMessage: String? = null,
        merchantAdditionalData: String? = null,
        echoData: String? = null,
        callbackResponse: (BehTransactionCallback<BehMultiPaymentResponse>) -> Unit,
    ) {
        // Sends paymentDetail together with the amount, and sets neither payerId nor accountId.
        val txData = BehTransactionData(
            transactionType = TransactionType.MULTIPAYMENT,
            sessionId = sessionId,
            amount = request.amount,
            paymentDetail = request.paymentDetail,
            receiptFooterData = receiptFooterData
        )

        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = request,
            receiptFooterData = receiptFooterData,
            merchantAdditionalData = merchantAdditionalData,
            echoData = echoData,
            merchantMessage = merchantMessage,
            callbackResponse = callbackResponse,
            handlerFactory = { MultiPaymentTransactionHandler(it) }
        )
    }

    /**
     * Bill payments carry identifiers instead of an amount. The amount field gets an empty string,
     * and billID and payID hold the ids.
     */
    fun launchBillFlow(
        registry: ActivityResultRegistry,
        sessionId: String,
        request: BehBillRequest,
        receiptFooterData: BehReceiptFooterData? = null,
        merchantAdditionalData: String? = null,
        echoData: String? = null,
        callbackResponse: (BehTransactionCallback<BehBillResponse>) -> Unit,
    ) {
        // Remove leading zeros from billId and payId
        val cleanedBillId = request.billId.trimStart('0')
        // trimStart strips only leading zeros, so "000123" becomes "123" while "102" stays
        // unchanged.
        val cleanedPayId = request.payId.trimStart('0')

        val txData = BehTransactionData(
            transactionType = TransactionType.BILL,
            sessionId = sessionId,
            amount = "",
            billID = cleanedBillId,
            payID = cleanedPayId,
            receiptFooterData = receiptFooterData
        )

        // A new BehBillRequest is built from the trimmed ids, so the handler sees the same ids as
        // txData rather than the caller's zero-padded ones.
        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = BehBillRequest(
                billId = cleanedBillId,
                payId = cleanedPayId
            ),
            receiptFooterData = receiptFooterData,
            merchantAdditionalData = merchantAdditionalData,
            echoData = echoData,
            callbackResponse = callbackResponse,
            handlerFactory = { BillTransactionHandler(it) }
        )
    }

    /**
     * Inventory takes no sessionId or merchantAdditionalData from the caller and generates its own
     * session id.
     */
    fun launchInventoryFlow(
        registry: ActivityResultRegistry,
        receiptFooterData: BehReceiptFooterData? = null,
        echoData: String? = null,
        callbackResponse: (BehTransactionCallback<BehInventoryResponse>) -> Unit
    ) {
        // The id comes from the wall clock in milliseconds, so two inventory launches get
        // different ids only if they start at least a millisecond apart.
        val sessionId = System.currentTimeMillis().toString()

        val txData = BehTransactionData(
            transactionType = TransactionType.INVENTORY,
            sessionId = sessionId,
            amount = "",
            receiptFooterData = receiptFooterData
        )

        // Unit is passed as the request because inventory has no request type. The generated
        // sessionId goes both here and into txData, so the two stay equal.
        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = Unit,  // No request needed for inventory
            receiptFooterData = receiptFooterData,
            merchantAdditionalData = null,  // Not applicable for inventory
            echoData = echoData,
            callbackResponse = callbackResponse,
            handlerFactory = { InventoryTransactionHandler(it) }
        )
    }

    /**
     * Inquiry needs only a session id from the caller; it sets no receipt footer, merchant data or
     * echo data.
     */
    fun launchInquiryFlow(
        registry: ActivityResultRegistry,
        sessionId: String,
        callbackResponse: (BehTransactionCallback<BehInquiryResponse>) -> Unit,
    ) {
        val txData = BehTransactionData(
            transactionType = TransactionType.INQUIRY,
            sessionId = sessionId,
            amount = ""
        )

        // All optional fields are passed explicitly as null, so the inquiry payload carries
        // nothing beyond the type, the session id and the empty amount.
        launchFlow(
            registry = registry,
            txData = txData,
            sessionId = sessionId,
            request = Unit,  // No request needed for Inquiry
            receiptFooterData = null,
            merchantAdditionalData = null,
            echoData = null,
            callbackResponse = callbackResponse,
            handlerFactory = { InquiryTransactionHandler(it) }
        )
    }
}
