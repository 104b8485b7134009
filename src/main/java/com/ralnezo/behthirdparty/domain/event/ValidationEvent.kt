/*
 * A validation outcome: either Valid, or Invalid carrying the BehThirdpartyException that
 * describes why.
 */
package com.ralnezo.behthirdparty.domain.event

import com.ralnezo.behthirdparty.domain.exception.BehThirdpartyException

sealed class ValidationEvent {
    data class Invalid(val throwable: BehThirdpartyException) : ValidationEvent()
    data object Valid : ValidationEvent()
}
