package com.ralnezo.behthirdparty.data.navigation_bar

import com.ralnezo.behthirdparty.utils.JSON_PAIR_SEPARATOR

data class BehNavigationBarResponse(

    var resultCode: String = "",
    val resultDescription: String? = null
) {
    override fun toString(): String {
        return "BehNavigationBarResponse(" +
                "resultCode=$resultCode, " +
                "resultDescription=$resultDescription" +
                ")"
    }

    companion object {
        // Minimal flat-object parser: entries not splitting into exactly key and value are skipped.
        fun fromJson(json: String): BehNavigationBarResponse {
            val map = mutableMapOf<String, String>()
            // Splits on commas outside quotes, and each entry at its first colon, so a quoted value
            // keeps either. For example, "time": "12:30" gives the value 12:30.
            json.trim().removePrefix("{").removeSuffix("}")
                .split(JSON_PAIR_SEPARATOR)
                .map { it.trim() }
                .forEach {
                    val parts = it.split(":", limit = 2).map { part ->
                        part.trim().removeSurrounding("\"")
                    }
                    if (parts.size == 2) {
                        map[parts[0]] = parts[1]
                    }
                }
            // A missing resultCode throws NullPointerException. A missing resultDescription stays
            // null.
            return BehNavigationBarResponse(
                resultCode = map["resultCode"]!!,
                resultDescription = map["resultDescription"]
            )
        }
    }
}
