package com.ralnezo.behthirdparty.data.purchase

import com.ralnezo.behthirdparty.data.model.BehTwoStepData

/**
 * Represents a purchase request for BTP (Beh Third Party) transactions.
 *
 * @property amount The amount to be transferred in the purchase.
 * @property payerId An optional unique identifier for the payer.
 * @property twoStepData the [BehTwoStepData] of transaction
 */
data class BehPurchaseRequest(
    val amount: String,
    val payerId: String? = null,
    val twoStepData: BehTwoStepData? = null
)
