/*
 * Lists the ways a custom print bitmap can be handed over to the payment app.
 */
package com.ralnezo.behthirdparty.data.custom_print

/**
 * How the bitmap travels to the payment app: as PNG bytes, as Base64 text, as one file URI, or as
 * URIs of chunk files for images too large for the other ways.
 */
enum class BehCustomPrintType {
    BYTE_ARRAY,
    BASE64,
    URI_FOR_FILE,
    UNSUPPORTED
}
