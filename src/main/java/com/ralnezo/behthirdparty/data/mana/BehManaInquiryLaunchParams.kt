/*
 * Bundles what launching a mana inquiry needs: an Android context, an activity result registry,
 * the request, a session id, and a callback that receives a purchase response.
 */
package com.ralnezo.behthirdparty.data.mana

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.domain.callback.BehTransactionCallback

data class BehManaInquiryLaunchParams(
    val context: Context,
    val registry: ActivityResultRegistry,
    val request: BehManaInquiryRequest,
    val sessionId: String,
    val callback: BehTransactionCallback<BehPurchaseResponse>
)
