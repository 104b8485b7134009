/*
 * Holds the fields of a mana inquiry and renders them as a JSON-like object string.
 */
package com.ralnezo.behthirdparty.data.mana

data class BehManaInquiryRequest (
    val versionName: String,
    val sessionId: String,
    val packageName: String,
    val activityName: String? = null
){
    /**
     * Every field is written in a fixed order and quoted, so a null activityName comes out as the
     * quoted text "null".
     */
    override fun toString(): String {
        val properties = mutableListOf<String>()
        properties.add("\"versionName\": \"$versionName\"")
        properties.add("\"sessionId\": \"$sessionId\"")
        properties.add("\"packageName\": \"$packageName\"")
        properties.add("\"activityName\": \"$activityName\"")
        return "{${properties.joinToString(", ")}}"
    }
}
