/*
 * Starts another app's third-party activity with a serialized request and turns its result into
 * success, cancel or failure callbacks. Subclasses supply the request mapping and the response
 * mappings. launch builds the request and intent, registers a one-shot result launcher, reports
 * onFlowBegan and then launches. When the result arrives, the launcher is unregistered before
 * handleResult chooses a callback.
 */
package com.ralnezo.behthirdparty.transaction.base

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralnezo.behthirdparty.common.RALNEZO_PACKAGE_NAME
import com.ralnezo.behthirdparty.common.RALNEZO_THIRDPARTY_ACTIVITY
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyRequest
import com.ralnezo.behthirdparty.data.thirdparty.ThirdPartyResponse

internal abstract class BaseTransactionHandler<TRequest, TResponse>(
    protected val params: TransactionLaunchParams<TRequest, TResponse>,
) {

    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Registry key derived from the construction time in milliseconds. It is fixed per handler
     * instance, so each launch of this instance uses the same key.
     */
    private val launcherKey = "transaction_LauncherKey_${System.currentTimeMillis()}"

    fun launch() {
        try {
            val thirdPartyRequest = createRequestData(params.request)
            val paymentIntent = Intent(RALNEZO_THIRDPARTY_ACTIVITY).apply {
                setPackage(RALNEZO_PACKAGE_NAME)
                // An inquiry sends only the session id under "inquiryData". Every other type sends
                // the request's string form under "paymentData".
                when (thirdPartyRequest.transactionType) {
                    TransactionType.INQUIRY -> {
                        putExtra("inquiryData", thirdPartyRequest.sessionId)
                    }

                    else -> {
                        putExtra("paymentData", thirdPartyRequest.toString())
                    }
                }
            }

            // Inside the result lambda, launcher is the field assigned here, which is set before
            // any result can arrive. Unregistering first frees the key, so this registration
            // delivers only one result.
            launcher = params.registry.register(
                launcherKey,
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher.unregister()
                handleResult(result)
            }

            // This is invoked before launching. If launch throws, the caller gets onFlowBegan
            // followed by onFailedToBeginFlow.
            params.callback.onFlowBegan?.invoke()
            launcher.launch(paymentIntent)
        } catch (e: Exception) {
            // Any exception from building the request, registering or launching ends here, and no
            // result callback follows. A launcher already registered is released.
            if (::launcher.isInitialized) launcher.unregister()
            params.callback.onFailedToBeginFlow?.invoke(e)
        }
    }

    protected abstract fun createRequestData(request: TRequest): ThirdPartyRequest

    private fun handleResult(result: ActivityResult) {
        with(params) {
            // Any code other than RESULT_OK, including RESULT_CANCELED, counts as a cancel, and
            // the returned extras are not read.
            if (result.resultCode != Activity.RESULT_OK) {
                callback.onCanceled?.invoke()
                return
            }

            // An OK result with no "paymentResult" string becomes a failure carrying the
            // subclass's error response, because there is nothing to map.
            val responseData = result.data?.getStringExtra("paymentResult")
            if (responseData == null) {
                callback.onFailure?.invoke(buildErrorResponse())
                return
            }

            val response = ThirdPartyResponse.fromJson(responseData)

            // Only the success code maps through mapSuccess and only the user-cancel code becomes
            // onCanceled. Every other code, including ones not listed in
            // BehThirdPartyResponseCode, goes to mapFailure.
            when (response.resultCode) {
                BehThirdPartyResponseCode.TRANSACTION_SUCCESS.code -> {
                    callback.onSuccess?.invoke(mapSuccess(response))
                }

                BehThirdPartyResponseCode.CANCEL_BY_USER.code -> {
                    callback.onCanceled?.invoke()
                }

                else -> {
                    callback.onFailure?.invoke(mapFailure(response))
                }
            }
        }
    }

    protected abstract fun buildErrorResponse(): TResponse

    protected abstract fun mapSuccess(response: ThirdPartyResponse): TResponse
    protected abstract fun mapFailure(response: ThirdPartyResponse): TResponse
}
