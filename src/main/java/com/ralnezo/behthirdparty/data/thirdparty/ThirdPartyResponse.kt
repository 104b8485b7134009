/*
 * Holds the fields of a third-party transaction reply and builds them from a flat JSON string.
 * fromJson strips the outer braces and splits the text into pairs with JSON_PAIR_SEPARATOR. It
 * collects the key and value strings into a map, then reads each field by its exact key. Unknown
 * keys are ignored, and missing keys keep the constructor defaults.
 */
package com.ralnezo.behthirdparty.data.thirdparty

import com.ralnezo.behthirdparty.utils.JSON_PAIR_SEPARATOR

/**
 * The var fields can be reassigned after parsing, while the val fields are fixed once the object
 * is built.
 */
data class ThirdPartyResponse(
    val versionName: String? = null,
    val sessionId: String? = null,
    val applicationId: Int = 0,
    val transactionAmount: String? = null,
    val resultCode: String? = null,
    val resultDescription: String? = null,
    var retrievalReferencedNumber: Int? = null,
    val referenceID: String? = null,
    val newDateOfTransaction: String? = null,
    val newTimeOfTransaction: String? = null,
    var maskedCardNumber: String? = null,
    var terminalID: String? = null,
    var billID: String? = null,
    var payID: String? = null,
    var echoData: String? = null
) {
    companion object {
        /**
         * Parses a flat JSON object by hand. Blank or "{}" input gives every field null and
         * applicationId 0. A comma or colon inside a quoted value stays in that value.
         */
        fun fromJson(json: String): ThirdPartyResponse {
            // removePrefix and removeSuffix each drop at most one brace, and only at the very
            // ends, so nested objects are not unwrapped.
            val cleanJson = json.trim()
                .removePrefix("{")
                .removeSuffix("}")

            // If a key appears twice, the later value overwrites the earlier one.
            val map = mutableMapOf<String, String>()

            // Flat key:value pairs only, split at the first colon; entries without one are skipped
            cleanJson.split(JSON_PAIR_SEPARATOR)
                .map { it.trim() }
                .forEach { pair ->
                    val parts = pair.split(":", limit = 2)
                        .map { it.trim().removeSurrounding("\"") }

                    // For example, "resultCode":"00" splits into resultCode and 00 with the quotes
                    // removed, while a pair with no colon gives one part and is dropped.
                    if (parts.size == 2) {
                        map[parts[0]] = parts[1]
                    }
                }
            // applicationId uses toInt, so a value that is present but not numeric throws
            // NumberFormatException. retrievalReferencedNumber uses toIntOrNull instead, so a
            // value like 12a becomes null.
            return ThirdPartyResponse(
                versionName = map["versionName"],
                sessionId = map["sessionId"],
                applicationId = map["applicationId"]?.toInt() ?: 0,
                transactionAmount = map["transactionAmount"],
                resultCode = map["resultCode"],
                resultDescription = map["resultDescription"],
                retrievalReferencedNumber = map["retrievalReferencedNumber"]?.toIntOrNull(),
                referenceID = map["referenceID"],
                newDateOfTransaction = map["newDateOfTransaction"],
                newTimeOfTransaction = map["newTimeOfTransaction"],
                maskedCardNumber = map["maskedCardNumber"],
                terminalID = map["terminalID"],
                billID = map["billID"],
                payID = map["payID"],
                echoData = map["echoData"]
            )
        }
    }
}
