/*
 * Holds the fields of one transaction request; only billID and payID are mutable, so they can be
 * filled in after construction.
 */
package com.ralnezo.behthirdparty.data

import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData

data class BehTransactionData(
    val transactionType: TransactionType,
    val sessionId: String,
    val amount: String,
    val payerId: String? = null,
    val accountId: String? = null,
    val paymentDetail: String? = null,
    var billID: String? = null,
    var payID: String? = null,
    val receiptFooterData: BehReceiptFooterData? = null
)
