package com.ralnezo.behthirdparty.data.constant

/**
 * Version name sent with every request to the payment app.
 */
const val VERSION_NAME = "2.0.0"
