package com.ralnezo.behthirdparty.data.navigation_bar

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
            // Splits on every comma and colon, so a value containing either is lost. For example,
            // "time": "12:30" gives three parts and is skipped.
            json.trim().removePrefix("{").removeSuffix("}")
                .split(",")
                .map { it.trim() }
                .forEach {
                    val parts = it.split(":").map { part ->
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
