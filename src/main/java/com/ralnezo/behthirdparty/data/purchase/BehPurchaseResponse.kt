package com.ralnezo.behthirdparty.data.purchase

import com.ralnezo.behthirdparty.data.constant.BehThirdPartyResponseCode
import com.ralnezo.behthirdparty.utils.JSON_PAIR_SEPARATOR

/**
 * Represents a response indicating the status of a transaction.
 *
 * @property versionName The version name of the third-party app.
 * @property sessionId A unique identifier for the session.
 * @property amount The amount of the transaction.
 * @property referenceID A unique identifier for the transaction reference.
 * @property terminalID The terminal ID of the merchant.
 * @property retrievalReferencedNumber A unique number for retrieval reference.
 * @property maskedCardNumber The Masked Card number of customer.
 * @property responseDate The date of the transaction.
 * @property responseTime The time of the transaction.
 * @property responseCode The [BehThirdPartyResponseCode] enum value representing the status of the transaction.
 * @property responseDescription A description of the status.
 * @property echoData Optional echo data returned with the transaction response.
 */
data class BehPurchaseResponse(
    val versionName: String? = null,
    val sessionId: String,
    val amount: String,
    val referenceID: String? = null,
    val terminalID: String? = null,
    var retrievalReferencedNumber: Int? = null,
    var maskedCardNumber: String? = null,
    val responseDate: String,
    val responseTime: String,
    val responseCode: BehThirdPartyResponseCode,
    val responseDescription: String,
    val echoData: String? = null
) {
    companion object {
        /**
         * Parses a flat JSON object by splitting text, with no escape handling; nested objects and
         * arrays are not supported.
         */
        fun fromJson(json: String): BehPurchaseResponse {
            val map = mutableMapOf<String, String>()
            // Any comma outside a quoted value starts a new pair.
            json.trim().removePrefix("{").removeSuffix("}").split(JSON_PAIR_SEPARATOR).map { it.trim() }.forEach {
                // For example, "amount": "1000" becomes ["amount", "1000"].
                val parts = it.split(":", limit = 2).map { it.trim().removeSurrounding("\"") }
                // A pair with no colon is skipped, so that key reads as missing. A colon after the
                // first stays in the value.
                if (parts.size == 2) {
                    // With a duplicate key, the later value wins.
                    map[parts[0]] = parts[1]
                }
            }
            // Missing required fields become empty strings, and an unrecognised resultCode becomes
            // UNKNOWN_STATUS, so parsing never throws here.
            return BehPurchaseResponse(
                versionName = map["versionName"],
                sessionId = map["sessionId"] ?: "",
                amount = map["transactionAmount"] ?: "",
                responseDate = map["newDateOfTransaction"] ?: "",
                responseTime = map["newTimeOfTransaction"] ?: "",
                responseCode = BehThirdPartyResponseCode.getType(map["resultCode"])
                    ?: BehThirdPartyResponseCode.UNKNOWN_STATUS,
                responseDescription = map["resultDescription"] ?: "",
                retrievalReferencedNumber = map["retrievalReferencedNumber"]?.toIntOrNull(),
                referenceID = map["referenceID"],
                maskedCardNumber = map["maskedCardNumber"],
                terminalID = map["terminalID"],
                echoData = map["echoData"]
            )
        }
    }
}
