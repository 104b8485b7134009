/*
 * Public entry point for a mana inquiry. Construction fails fast with IllegalStateException unless
 * BehThirdparty.initialize() has already run and the payment app is installed.
 * launchManaInquiryFlow packs the session and the caller's package and activity into a request. It
 * lets the caller fill in a fresh callback, then hands everything to a new ManaInquiryHandler,
 * which starts the payment app and reports back through that callback.
 */
package com.ralnezo.behthirdparty.transaction.mana

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.constant.VERSION_NAME
import com.ralnezo.behthirdparty.data.mana.BehManaInquiryLaunchParams
import com.ralnezo.behthirdparty.data.mana.BehManaInquiryRequest
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.domain.callback.BehTransactionCallback

class BehManaInquiry(private val context: Context) {

    init {
        if (BehThirdparty.isInitialized().not())
            throw IllegalStateException("BehThirdparty is not initialized. Call BehThirdparty.initialize() first.")

        if (BehThirdparty.isRalnezoExit(context).not())
            throw IllegalStateException("Ralnezo payment app is not installed on this device.")
    }

    fun launchManaInquiryFlow(
        sessionId: String,
        packageName: String,
        activityName: String? = null,
        registry: ActivityResultRegistry,
        callbackResponse: (BehTransactionCallback<BehPurchaseResponse>) -> Unit
    ) {
        val request = BehManaInquiryRequest(
            versionName = VERSION_NAME,
            sessionId = sessionId,
            packageName = packageName,
            activityName = activityName
        )

        // The caller's lambda runs here, synchronously, so every handler is set on the callback
        // before the launch can produce a result.
        val callback = BehTransactionCallback<BehPurchaseResponse>().apply {
            callbackResponse(this)
        }

        val params = BehManaInquiryLaunchParams(
            context = context,
            registry = registry,
            request = request,
            sessionId = sessionId,
            callback = callback
        )

        // A new handler is created per call; it registers its own launcher with the given
        // registry.
        ManaInquiryHandler(params).launch()
    }
}
