/*
 * Holds the payment app's answer to a custom print request: a result code that defaults to empty
 * and an optional description, built by reusing the navigation bar response parser.
 */
package com.ralnezo.behthirdparty.data.custom_print

import com.ralnezo.behthirdparty.data.navigation_bar.BehNavigationBarResponse

data class BehCustomPrintResult(
    val resultCode: String = "",
    val resultDescription: String? = null
) {
    companion object {
        /**
         * Reads the same flat result object as the navigation bar's, with the same parser.
         */
        fun fromJson(json: String): BehCustomPrintResult =
            BehNavigationBarResponse.fromJson(json).let { BehCustomPrintResult(it.resultCode, it.resultDescription) }
    }
}
