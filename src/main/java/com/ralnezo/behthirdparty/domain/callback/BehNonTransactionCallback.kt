/*
 * Stores the success and failure handlers the caller registers; calling a setter again replaces
 * the earlier handler, and unset ones stay null.
 */
package com.ralnezo.behthirdparty.domain.callback

class BehNonTransactionCallback<T> {
    internal var onSuccess: ((T) -> Unit)? = null
    internal var onFailure: ((T) -> Unit)? = null

    fun onSucceed(block: (T) -> Unit) {
        onSuccess = block
    }

    fun onFailed(block: (T) -> Unit) {
        onFailure = block
    }
}
