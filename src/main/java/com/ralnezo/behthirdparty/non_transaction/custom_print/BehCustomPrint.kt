/*
 * Sends a bitmap to an external app for custom printing and reports the outcome through a
 * BehNonTransactionCallback. Construction fails unless BehThirdparty is initialized and
 * isRalnezoExit returns true for the context. launchCustomPrintFlow wraps its inputs in a
 * BehCustomPrintRequest, lets the caller fill in a new callback, and then hands both to a new
 * CustomPrintHandler, which does the launch.
 */
package com.ralnezo.behthirdparty.non_transaction.custom_print

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintLaunchParams
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintRequest
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintResult
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintType
import com.ralnezo.behthirdparty.domain.callback.BehNonTransactionCallback

class BehCustomPrint(private val context: Context) {

    /**
     * Both checks throw IllegalStateException, so an instance cannot exist unless both conditions
     * held when it was constructed.
     */
    init {
        if (!BehThirdparty.isInitialized()) {
            throw IllegalStateException("BehThirdparty is not initialized. Call BehThirdparty.initialize() first.")
        }
        if (!BehThirdparty.isRalnezoExit(context)) {
            throw IllegalStateException("Ralnezo payment app is not installed on this device.")
        }
    }

    fun launchCustomPrintFlow(
        registry: ActivityResultRegistry,
        bitmap: Bitmap,
        sendType: BehCustomPrintType,
        previewStatus: Boolean = true,
        callbackResponse: (BehNonTransactionCallback<BehCustomPrintResult>) -> Unit
    ) {
        val request = BehCustomPrintRequest(
            bitmap = bitmap,
            sendType = sendType,
            previewStatus = previewStatus,
            context = context
        )
        val callback = BehNonTransactionCallback<BehCustomPrintResult>()
        // The caller's lambda runs synchronously here, before the launch, so its handlers are
        // already in place when any result arrives.
        callbackResponse(callback)
        CustomPrintHandler(
            params = BehCustomPrintLaunchParams(
                context = context,
                registry = registry,
                request = request,
                callback = callback
            )
        ).launch()
    }
}
