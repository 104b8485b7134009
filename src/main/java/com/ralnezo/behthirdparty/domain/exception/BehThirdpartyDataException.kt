/*
 * A BehThirdpartyException subtype that passes its message up; the message defaults to empty.
 */
package com.ralnezo.behthirdparty.domain.exception

class BehThirdpartyDataException(
    message: String = "",
): BehThirdpartyException(
    message = message
)
