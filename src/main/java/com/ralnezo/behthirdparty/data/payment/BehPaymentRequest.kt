package com.ralnezo.behthirdparty.data.payment

import com.ralnezo.behthirdparty.data.model.BehTwoStepData

/**
 * Payment request data
 *
 * @property amount هزینه قابل پرداخت
 * @property accountId شمارهی مشتری
 * @property payerId شناسه‌ی پرداخت کننده
 * @property twoStepData اطلاعات دو مرحله‌ای
 * */
data class BehPaymentRequest(
    val amount: String,
    val accountId: String,
    val payerId: String? = null,
    val twoStepData: BehTwoStepData? = null
)
