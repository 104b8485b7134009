/*
 * Stores optional handlers for each stage of a transaction: flow started, failed to start (given
 * the Throwable), succeeded, canceled, and failed (given the result). Each setter overwrites its
 * field, and fields never set stay null.
 */
package com.ralnezo.behthirdparty.domain.callback

class BehTransactionCallback<T> {
    internal var onFlowBegan: (() -> Unit)? = null
    internal var onFailedToBeginFlow: ((Throwable) -> Unit)? = null
    internal var onSuccess: ((T) -> Unit)? = null
    internal var onCanceled: (() -> Unit)? = null
    internal var onFailure: ((T) -> Unit)? = null

    fun transactionFlowBegan(block: () -> Unit) {
        onFlowBegan = block
    }
    fun failedToBeginFlow(block: (Throwable) -> Unit) {
        onFailedToBeginFlow = block
    }
    fun transactionSucceed(block: (T) -> Unit) {
        onSuccess = block
    }

    fun transactionCanceled(block: () -> Unit) {
        onCanceled = block
    }

    fun transactionFailed(block: (T) -> Unit) {
        onFailure = block
    }
}
