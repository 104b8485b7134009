/*
 * Holds the codes and message resource IDs for navigation-bar outcomes, 1600–1603 plus 1699 for an
 * unknown status; 000 is the same success value the sibling enums use.
 */
package com.ralnezo.behthirdparty.data.constant

import com.ralnezo.behthirdparty.R

internal enum class BehNavigationBarResponseCode(val code: String, val message: Int) {
    SUCCESS("000", R.string.result_third_party_navigation_success),

    FAILED("1600", R.string.result_third_party_navigation_fail),

    SERVICE_INACTIVE("1601", R.string.result_third_party_service_inactive),

    DATA_FORMAT_INVALID("1602", R.string.result_third_party_payment_data_format_invalid),

    VERSION_NAME_INVALID(
        "1603",
        R.string.result_third_party_payment_version_name_invalid
    ),

    UNKNOWN_STATUS("1699", R.string.result_third_party_payment_unknown_status)
}
