/*
 * Sends a card-number request to the Ralnezo app's third-party activity and routes the reply to
 * the caller's callback. launch turns params.request into a string extra, registers a result
 * launcher on the caller's ActivityResultRegistry and starts the activity. Later, handleResult
 * unregisters that launcher and chooses onSuccess or onFailure from the decoded result code. Any
 * exception during launch is reported as an UNKNOWN_STATUS failure instead of being thrown.
 */
package com.ralnezo.behthirdparty.non_transaction.get_pan

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralnezo.behthirdparty.R
import com.ralnezo.behthirdparty.common.RALNEZO_PACKAGE_NAME
import com.ralnezo.behthirdparty.common.RALNEZO_THIRDPARTY_ACTIVITY
import com.ralnezo.behthirdparty.data.constant.BehGetPanResponseCode
import com.ralnezo.behthirdparty.data.get_pan.BehGetPanLaunchParams
import com.ralnezo.behthirdparty.data.get_pan.BehGetPanResponse

internal class GetPanHandler(private val params: BehGetPanLaunchParams) {

    /**
     * The timestamp suffix gives handlers built in different milliseconds different registry keys.
     */
    private val launcherKey: String = "transaction_LauncherKey_${System.currentTimeMillis()}"
    /**
     * This field is shared by launch's failure path and handleResult so that both can unregister
     * it; it stays null if register throws.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    fun launch() {
        try {
            val cardNumberRequest: String = params.request.toString()
            val intent =
                Intent(RALNEZO_THIRDPARTY_ACTIVITY)
                    .apply {
                        setPackage(RALNEZO_PACKAGE_NAME)
                        putExtra("getPanData", cardNumberRequest)
                    }

            launcher =
                params.registry.register(
                    launcherKey,
                    ActivityResultContracts.StartActivityForResult()
                ) { activityResult: ActivityResult ->
                    handleResult(activityResult)
                }

            launcher?.launch(intent)
        } catch (_: Exception) {
            // The ?. skips unregistering when register itself threw and launcher was never set.
            launcher?.unregister()
            params.callback.onFailure?.invoke(
                BehGetPanResponse(
                    resultCode = BehGetPanResponseCode.UNKNOWN_STATUS.code,
                    resultMessage = params.context.getString(BehGetPanResponseCode.UNKNOWN_STATUS.message)
                )
            )
        }
    }

    private fun handleResult(activityResult: ActivityResult) {
        // The registration is released before either callback runs.
        launcher?.unregister()
        val jsonResponse = activityResult.data?.getStringExtra("getPanResult")

        // A missing data intent and a missing getPanResult extra both give null here and are
        // reported as unknown status.
        if (jsonResponse == null) {
            params.callback.onFailure?.invoke(
                BehGetPanResponse(
                    resultCode = BehGetPanResponseCode.UNKNOWN_STATUS.code,
                    resultMessage = params.context.getString(R.string.result_third_party_payment_unknown_status)
                )
            )
            return
        }

        val result = BehGetPanResponse.fromJson(jsonResponse)
        // Only the SUCCESS code reaches onSuccess; every other decoded code is passed to onFailure
        // unchanged.
        if (result.resultCode == BehGetPanResponseCode.SUCCESS.code) {
            params.callback.onSuccess?.invoke(result)
        } else {
            params.callback.onFailure?.invoke(result)
        }
    }
}
