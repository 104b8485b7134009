/*
 * Holds a version name and four on/off statuses, and toString renders them as one flat JSON-style
 * object with the fields in a fixed order.
 */
package com.ralnezo.behthirdparty.data.navigation_bar

data class BehNavigationBarRequest(
    val versionName: String,
    val topBarStatus: Boolean,
    val navigationBarStatus: Boolean,
    val navigationKeyStatus: Boolean,
    val powerKeyStatus: Boolean,
) {
    override fun toString(): String {
        // Booleans print as quoted "true" or "false" strings, except navigationKeyStatus, which
        // prints bare, such as "navigationKeyStatus": true.
        return "{${
            listOf(
                "\"versionName\": \"$versionName\"",
                "\"topBarStatus\": \"$topBarStatus\"",
                "\"navigationBarStatus\": \"$navigationBarStatus\"",
                "\"navigationKeyStatus\": $navigationKeyStatus",
                "\"powerKeyStatus\": \"$powerKeyStatus\"",
            ).joinToString(", ")
        }}"
    }
}
