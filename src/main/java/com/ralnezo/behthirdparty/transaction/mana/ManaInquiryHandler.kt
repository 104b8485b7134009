/*
 * Starts the payment app's third-party activity with the serialised mana inquiry request and
 * routes the activity result to the caller's callback. launch registers a one-shot launcher in the
 * caller's ActivityResultRegistry and fires the intent. handleResult then releases the launcher,
 * parses the JSON result extra and dispatches on its response code to onSuccess, onCanceled or
 * onFailure. The launcher field is the state shared between these steps: launch sets it, and
 * handleResult or the catch block unregisters it.
 */
package com.ralnezo.behthirdparty.transaction.mana

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.ralnezo.behthirdparty.common.RALNEZO_PACKAGE_NAME
import com.ralnezo.behthirdparty.common.RALNEZO_THIRDPARTY_ACTIVITY
import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.data.mana.BehManaInquiryLaunchParams
import com.ralnezo.behthirdparty.data.purchase.BehPurchaseResponse
import com.ralnezo.behthirdparty.utils.getCurrentGregorianDate

internal class ManaInquiryHandler(
    private val params: BehManaInquiryLaunchParams,
) {
    /**
     * The key embeds the creation time in milliseconds, so handlers created at different
     * milliseconds register under different keys.
     */
    private val launcherKey = "transaction_LauncherKey_${System.currentTimeMillis()}"
    /**
     * Stays null until register returns, so the unregister calls are skipped when registration
     * never happened.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    fun launch() {
        try {
            val intent = Intent(RALNEZO_THIRDPARTY_ACTIVITY).apply {
                setPackage(RALNEZO_PACKAGE_NAME)
                // The request travels as the result of its toString(), so the payment app depends
                // on that exact format.
                putExtra("manaInquiryData", params.request.toString())
            }

            // Registering straight on the registry ties the launcher to no lifecycle, so it must
            // be unregistered by hand, which happens in handleResult and in the catch block.
            launcher = params.registry.register(
                launcherKey,
                ActivityResultContracts.StartActivityForResult(),
                ::handleResult
            )

            // Starting the activity throws ActivityNotFoundException if no activity matches the
            // action and package; that lands in the catch below.
            launcher?.launch(intent)
        } catch (e: Exception) {
            // A launch failure releases the launcher and goes to onFailedToBeginFlow, as for a
            // transaction.
            launcher?.unregister()
            // The callback slot is nullable; if the caller never set it, the exception is dropped
            // silently.
            params.callback.onFailedToBeginFlow?.invoke(e)
        }
    }

    private fun handleResult(result: ActivityResult) {
        // Unregister first so the key is released whichever branch below runs.
        launcher?.unregister()
        // The result code is not checked; only the presence of this extra decides the path, so a
        // cancelled activity that returns no data intent ends up here as null.
        val responseJson = result.data?.getStringExtra("manaInquiryResult")

        if (responseJson == null) {
            // A missing result is reported as a failure with UNKNOWN_STATUS, not as a
            // cancellation.
            params.callback.onFailure?.invoke(buildErrorResponse())
            return
        }

        val response = BehPurchaseResponse.fromJson(responseJson)

        // Only TRANSACTION_SUCCESS and CANCEL_BY_USER have their own callbacks; every other code,
        // UNKNOWN_STATUS included, goes to onFailure. onCanceled receives no response object.
        when (response.responseCode) {
            BehThirdPartyResponseCode.TRANSACTION_SUCCESS -> params.callback.onSuccess?.invoke(mapSuccess(response))
            BehThirdPartyResponseCode.CANCEL_BY_USER -> params.callback.onCanceled?.invoke()
            else -> params.callback.onFailure?.invoke(mapFailure(response))
        }
    }

    /**
     * Unlike the transaction handlers, blank strings count as missing here, not just null. The
     * code is looked up again from its raw value, with TRANSACTION_SUCCESS as the fallback.
     */
    private fun mapSuccess(response: BehPurchaseResponse): BehPurchaseResponse = BehPurchaseResponse(
        versionName = response.versionName,
        sessionId = response.sessionId.takeIf { it.isNullOrBlank() == false } ?: params.sessionId,
        amount = response.amount,
        referenceID = response.referenceID,
        terminalID = response.terminalID,
        retrievalReferencedNumber = response.retrievalReferencedNumber,
        maskedCardNumber = response.maskedCardNumber,
        responseDate = response.responseDate.takeIf { it.isNullOrBlank() == false } ?: getCurrentGregorianDate("yyMMdd"),
        responseTime = response.responseTime.takeIf { it.isNullOrBlank() == false } ?: getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.getType(response.responseCode.code) ?: BehThirdPartyResponseCode.TRANSACTION_SUCCESS,
        responseDescription = response.responseDescription.takeIf { it.isNullOrBlank() == false } ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_SUCCESS.message),
        echoData = response.echoData
    )

    /**
     * Same blank-or-null handling as mapSuccess. The fallback code and description are
     * TRANSACTION_FAILED.
     */
    private fun mapFailure(response: BehPurchaseResponse): BehPurchaseResponse = BehPurchaseResponse(
        versionName = response.versionName,
        sessionId = response.sessionId.takeIf { it.isNullOrBlank() == false } ?: params.sessionId,
        amount = response.amount,
        referenceID = response.referenceID,
        terminalID = response.terminalID,
        retrievalReferencedNumber = response.retrievalReferencedNumber,
        maskedCardNumber = response.maskedCardNumber,
        responseDate = response.responseDate.takeIf { it.isNullOrBlank() == false } ?: getCurrentGregorianDate("yyMMdd"),
        responseTime = response.responseTime.takeIf { it.isNullOrBlank() == false } ?: getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.getType(response.responseCode.code) ?: BehThirdPartyResponseCode.TRANSACTION_FAILED,
        responseDescription = response.responseDescription.takeIf { it.isNullOrBlank() == false } ?: params.context.getString(BehThirdPartyResponseCode.TRANSACTION_FAILED.message),
        echoData = response.echoData
    )

    /**
     * Used only when the activity returned no result extra, so the session id and the clock are
     * the only real data.
     */
    private fun buildErrorResponse(): BehPurchaseResponse = BehPurchaseResponse(
        sessionId = params.sessionId,
        amount = "",
        responseDate = getCurrentGregorianDate("yyMMdd"),
        responseTime = getCurrentGregorianDate("HHmmss"),
        responseCode = BehThirdPartyResponseCode.UNKNOWN_STATUS,
        responseDescription = params.context.getString(BehThirdPartyResponseCode.UNKNOWN_STATUS.message)
    )
}
