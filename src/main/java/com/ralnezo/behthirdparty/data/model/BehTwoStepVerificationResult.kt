/*
 * Holds the outcome of a two-step verification, a mutable reference id and confirmed action, and
 * renders them as a JSON-like string.
 */
package com.ralnezo.behthirdparty.data.model

import com.ralnezo.behthirdparty.data.constant.BehTwoStepActionType

data class BehTwoStepVerificationResult (
    var referenceID: String? = null,
    var confirmAction: BehTwoStepActionType?
){
    /**
     * Both fields are always written and quoted, so nulls appear as the text "null".
     */
    override fun toString(): String {
        val properties = mutableListOf<String>()
        properties.add("\"referenceID\": \"$referenceID\"")
        properties.add("\"confirmAction\": \"$confirmAction\"")
        return "{${properties.joinToString(", ")}}"
    }
}
