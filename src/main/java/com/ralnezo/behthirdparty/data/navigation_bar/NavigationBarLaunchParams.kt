/*
 * Bundles an Android context, an activity-result registry, a navigation bar request and a callback
 * that receives a BehNavigationBarResponse.
 */
package com.ralnezo.behthirdparty.data.navigation_bar

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.domain.callback.BehNonTransactionCallback

data class NavigationBarLaunchParams(
    val context: Context,
    val registry: ActivityResultRegistry,
    val request: BehNavigationBarRequest,
    val callback: BehNonTransactionCallback<BehNavigationBarResponse>
) {
    /**
     * Same layout as the data-class default, and the request shows in its JSON-style form from its
     * own toString.
     */
    override fun toString(): String {
        return "NavigationBarLaunchParams(" +
                "context=$context, " +
                "registry=$registry, " +
                "request=$request, " +
                "callback=$callback)"
    }
}
