/*
 * Checks the transaction data and, only if it passes, bundles the launch parameters, passes them
 * to a caller-supplied factory and starts the handler it returns. The callback object is created
 * here and given to the caller to fill in before validation runs, so a validation failure and
 * every later outcome from the handler reach the same callback.
 */
package com.ralnezo.behthirdparty.transaction.base

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.data.BehTransactionData
import com.ralnezo.behthirdparty.data.TransactionLaunchParams
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData
import com.ralnezo.behthirdparty.domain.callback.BehTransactionCallback
import com.ralnezo.behthirdparty.domain.event.ValidationEvent
import com.ralnezo.behthirdparty.utils.validate

open class BaseTransaction(
    private val context: Context,
) {

    /**
     * Generic over the request and response types, so each transaction kind supplies only its own
     * handler through handlerFactory.
     */
    internal fun <TRequest, TResponse> launchFlow(
        registry: ActivityResultRegistry,
        txData: BehTransactionData,
        sessionId: String,
        request: TRequest,
        receiptFooterData: BehReceiptFooterData?,
        merchantAdditionalData: String?,
        echoData: String?,
        merchantMessage: String? = null,
        callbackResponse: (BehTransactionCallback<TResponse>) -> Unit,
        handlerFactory: (TransactionLaunchParams<TRequest, TResponse>) -> BaseTransactionHandler<TRequest, TResponse>,
    ) {
        val callback = BehTransactionCallback<TResponse>()
        // This must run before validation: otherwise onFailedToBeginFlow would still be unset when
        // an invalid result is reported.
        callbackResponse.invoke(callback)

        when (val event = validate(txData)) {
            is ValidationEvent.Invalid -> {
                // No handler is built on this path, so onFlowBegan is never invoked for it.
                callback.onFailedToBeginFlow?.invoke(event.throwable)
                return
            }

            is ValidationEvent.Valid -> {
                // The factory receives the same callback instance, so the handler reports into the
                // caller's handlers.
                val launcher = handlerFactory(
                    TransactionLaunchParams(
                        context = context,
                        registry = registry,
                        request = request,
                        sessionId = sessionId,
                        receiptFooterData = receiptFooterData,
                        merchantAdditionalData = merchantAdditionalData,
                        echoData = echoData,
                        merchantMessage = merchantMessage,
                        callback = callback
                    )
                )

                launcher.launch()
            }
        }
    }
}
