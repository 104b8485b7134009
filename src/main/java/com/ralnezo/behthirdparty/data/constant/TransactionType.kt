package com.ralnezo.behthirdparty.data.constant

/**
 * Lists six transaction kinds with no fields; it is public, so renaming a constant changes its
 * name value.
 */
enum class TransactionType {
    PURCHASE,
    PAYMENT,
    MULTIPAYMENT,
    BILL,
    INVENTORY,
    INQUIRY
}
