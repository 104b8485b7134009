/*
 * Holds a multi-payment request's amount and detail as strings, with two-step data defaulting to
 * null.
 */
package com.ralnezo.behthirdparty.data.multi_payment

import com.ralnezo.behthirdparty.data.model.BehTwoStepData

data class BehMultiPaymentRequest(
    val amount: String,
    val paymentDetail: String,
    val twoStepData: BehTwoStepData? = null
)
