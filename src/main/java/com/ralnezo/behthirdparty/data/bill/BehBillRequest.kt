/*
 * Carries a bill's billId and payId, both required non-null strings.
 */
package com.ralnezo.behthirdparty.data.bill

data class BehBillRequest(
    val billId: String,
    val payId: String
)
