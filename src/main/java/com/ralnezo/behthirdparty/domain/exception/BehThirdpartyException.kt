/*
 * Open Exception subclass that BehThirdpartyDataException extends; the message defaults to empty.
 */
package com.ralnezo.behthirdparty.domain.exception

open class BehThirdpartyException(
    message: String = "",
): Exception(
    message
)
