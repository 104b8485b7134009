/*
 * Bundles the context, activity-result registry, print request and result callback into one value;
 * as a data class, its equals compares all four.
 */
package com.ralnezo.behthirdparty.data.custom_print

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.ralnezo.behthirdparty.domain.callback.BehNonTransactionCallback

internal data class BehCustomPrintLaunchParams(
    val context: Context,
    val registry: ActivityResultRegistry,
    val request: BehCustomPrintRequest,
    val callback: BehNonTransactionCallback<BehCustomPrintResult>
)
