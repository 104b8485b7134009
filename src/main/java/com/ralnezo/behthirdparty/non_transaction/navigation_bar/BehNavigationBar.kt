/*
 * Public entry point that builds a navigation-bar request from four flags and the library version.
 * It collects the caller's callbacks through a builder lambda and hands both to
 * NavigationBarHandler. Construction fails unless the library is initialized and the
 * BehThirdparty.isRalnezoExit check passes for the given context.
 */
package com.ralnezo.behthirdparty.non_transaction.navigation_bar

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.BehThirdparty
import com.ralnezo.behthirdparty.data.constant.VERSION_NAME
import com.ralnezo.behthirdparty.data.navigation_bar.BehNavigationBarRequest
import com.ralnezo.behthirdparty.data.navigation_bar.BehNavigationBarResponse
import com.ralnezo.behthirdparty.data.navigation_bar.NavigationBarLaunchParams
import com.ralnezo.behthirdparty.domain.callback.BehNonTransactionCallback

class BehNavigationBar(
    private val context: Context
) {

    /**
     * Each check throws IllegalStateException with its message, so no instance exists when a
     * precondition fails.
     */
    init {
        check(BehThirdparty.isInitialized()) {
            "BehThirdparty is not initialized. Call BehThirdparty.initialize() first."
        }

        check(BehThirdparty.isRalnezoExit(context)) {
            "Ralnezo payment app is not installed on this device."
        }
    }

    /**
     * Every flag defaults to false, so passing only registry and callbackResponse sends a request
     * with all four flags false.
     */
    fun launchNavigationBarFlow(
        registry: ActivityResultRegistry,
        topBarStatus: Boolean = false,
        navigationBarStatus: Boolean = false,
        navigationKeyStatus: Boolean = false,
        powerKeyStatus: Boolean = false,
        callbackResponse: BehNonTransactionCallback<BehNavigationBarResponse>.() -> Unit
    ) {
        val request = BehNavigationBarRequest(
            VERSION_NAME,
            topBarStatus,
            navigationBarStatus,
            navigationKeyStatus,
            powerKeyStatus,
        )

        // callbackResponse runs with a fresh callback as its receiver; a handler left unset there
        // is skipped by the handler's ?.invoke calls.
        val callback =
            BehNonTransactionCallback<BehNavigationBarResponse>()
                .apply(callbackResponse)

        val params = NavigationBarLaunchParams(
            context = context,
            registry = registry,
            request = request,
            callback = callback
        )

        // Each call builds a new handler with its own key and registration.
        NavigationBarHandler(params).launch()
    }
}
