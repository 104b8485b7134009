package com.ralnezo.behthirdparty.data.payment

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode

/**
 * Payment response data
 *
 * @property versionName نسخهٔ برنامه‌ی بانکی
 * @property sessionId شناسهٔ عملیات
 * @property amount هزینهٔ قابل پرداخت
 * @property referenceID شناسهٔ پرداختِ بانکی
 * @property terminalID شماره ترمینال
 * @property retrievalReferencedNumber شمارهٔ مرجع
 * @property maskedCardNumber شمارهٔ کارت پرداخت کننده
 * @property responseDate تاریخ پاسخ
 * @property responseTime زمان پاسخ
 * @property responseCode کدِ پاسخِ پرداخت
 * @property responseDescription پیام پاسخ
 * @property echoData فیلدی برای درج اطلاعات دلخواه
 * */
data class BehPaymentResponse(
    val versionName: String? = null,
    val sessionId: String,
    val amount: String,
    val referenceID: String? = null,
    val terminalID: String? = null,
    var retrievalReferencedNumber: Int? = null,
    var maskedCardNumber: String? = null,
    val responseDate: String,
    val responseTime: String,
    val responseCode: BehThirdPartyResponseCode,
    val responseDescription: String,
    val echoData: String? = null
)
