/*
 * Describes a two-step action target by package and optional activity or service, with a default
 * action and waiting time, and renders it as a JSON-like string.
 */
package com.ralnezo.behthirdparty.data.model

import com.ralnezo.behthirdparty.data.constant.BehTwoStepActionType

data class BehTwoStepData(
    val defaultAction: BehTwoStepActionType? = null,
    val waitingTime: Long? = 20,
    val packageName: String,
    val activityName: String? = null,
    val serviceName: String? = null
) {
    /**
     * Only waitingTime and packageName are always written; waitingTime is unquoted and shows null
     * if set to null, and a null defaultAction, activityName or serviceName is omitted.
     */
    override fun toString(): String {
        val properties = mutableListOf<String>()
        defaultAction?.let { properties.add("\"defaultAction\": \"$it\"") }
        properties.add("\"waitingTime\": $waitingTime")
        properties.add("\"packageName\": \"$packageName\"")
        activityName?.let { properties.add("\"activityName\": \"$it\"") }
        serviceName?.let { properties.add("\"serviceName\": \"$it\"") }
        return "{${properties.joinToString(", ")}}"
    }
}
