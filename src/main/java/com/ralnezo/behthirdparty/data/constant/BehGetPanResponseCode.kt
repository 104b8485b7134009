/*
 * Holds the codes and message resource IDs for get-PAN outcomes: 000 for success, 1400–1406 for
 * config, service, user, timeout, algorithm, version and data problems, and 1499 for an unknown
 * status.
 */
package com.ralnezo.behthirdparty.data.constant

import com.ralnezo.behthirdparty.R

internal enum class BehGetPanResponseCode(val code: String, val message: Int) {
    SUCCESS("000", R.string.result_third_party_get_pan_success),
    TERMINAL_CONFIG_INVALID(
        "1400",
        R.string.result_third_party_payment_terminal_config_invalid
    ),
    SERVICE_INACTIVE("1401", R.string.result_third_party_service_inactive),
    CANCEL_BY_USER("1402", R.string.result_third_party_cancel_by_user),
    TIMEOUT("1403", R.string.result_third_party_get_pan_timeout),
    INVALID_ALGORITHM(
        "1404",
        R.string.result_third_party_get_pan_unsupported_algorithm
    ),
    VERSION_NAME_INVALID(
        "1405",
        R.string.result_third_party_payment_version_name_invalid
    ),
    DATA_FORMAT_INVALID(
        "1406",
        R.string.result_third_party_payment_data_format_invalid
    ),
    /**
     * Because 1499 sits apart, 1407–1498 stay free, so new codes can go below it without moving
     * the unknown status.
     */
    UNKNOWN_STATUS("1499", R.string.result_third_party_payment_unknown_status)
}
