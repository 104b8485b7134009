/*
 * Bundles what launching one transaction needs: context, result registry, a TRequest, session and
 * optional receipt or merchant fields, and a callback typed by TResponse.
 */
package com.ralnezo.behthirdparty.data

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.data.model.BehReceiptFooterData
import com.ralnezo.behthirdparty.domain.callback.BehTransactionCallback

/**
 * Only merchantMessage has a default, so it alone can be omitted.
 */
internal data class TransactionLaunchParams<TRequest, TResponse>(
    val context: Context,
    val registry: ActivityResultRegistry,
    val request: TRequest,
    val sessionId: String,
    val receiptFooterData: BehReceiptFooterData?,
    val merchantAdditionalData: String?,
    val echoData: String?,
    val callback: BehTransactionCallback<TResponse>,
    val merchantMessage: String? = null,
)
