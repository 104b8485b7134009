package com.ralnezo.behthirdparty.data.constant

/**
 * Lists the two two-step actions, REVERSE and SETTLE; it is public, unlike several sibling enums.
 */
enum class BehTwoStepActionType {
    REVERSE,
    SETTLE
}
