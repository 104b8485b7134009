/*
 * Pairs each custom-print outcome with a code string and an Android string resource ID for its
 * message. The codes fall into bands: 000 for success, 1500–1503 for service, permission and
 * config checks, 1510–1513 for run outcomes, and 1520–1526 for print-data and image problems.
 * Unlike the general response enum, this one has no lookup from a code back to its entry.
 */
package com.ralnezo.behthirdparty.data.constant

import com.ralnezo.behthirdparty.R

internal enum class BehCustomPrintResponseCode(val code: String, val message: Int) {
    SUCCESS("000", R.string.result_third_party_custom_print_success),

    /**
     * The general, get-PAN and navigation-bar enums use the same message resource, so editing that
     * string changes the text in all four.
     */
    SERVICE_INACTIVE("1500", R.string.result_third_party_service_inactive),

    CUSTOM_RECEIPT_INACTIVE("1501", R.string.result_third_party_service_custom_receipt_inactive),

    PERMISSION_DENIED(
        "1502",
        R.string.result_third_party_service_custom_receipt_permission_denied
    ),

    TERMINAL_CONFIG_INVALID(
        "1503",
        R.string.result_third_party_payment_terminal_config_invalid
    ),

    CANCEL_BY_USER("1510", R.string.result_third_party_custom_receipt_cancel_by_user),

    FAILED("1511", R.string.result_third_party_custom_print_fail),

    PRINTER_STATE_NO_PAPER("1512", R.string.error_printer_no_paper),

    TIMEOUT("1513", R.string.result_third_party_service_custom_receipt_time_out),

    DATA_FORMAT_INVALID("1520", R.string.result_third_party_custom_print_data_invalid),

    DATA_NULL("1521", R.string.result_third_party_custom_print_data_is_null),

    ERROR_IMAGE_PARSER(
        "1522",
        R.string.result_third_party_service_custom_receipt_error_image_parser
    ),

    FILE_NOT_FOUND(
        "1523",
        R.string.result_third_party_service_custom_receipt_inavlid_file_path
    ),

    INVALID_FILE_FORMAT(
        "1524",
        R.string.result_third_party_service_custom_receipt_inavlid_image_format
    ),

    OUT_OF_MEMORY(
        "1525",
        R.string.result_third_party_service_custom_receipt_out_of_memory
    ),

    /**
     * Here the unknown status is 1526, inside the data band, not a separate x99 code as in the
     * get-PAN and navigation enums.
     */
    UNKNOWN_STATUS(
        "1526",
        R.string.result_third_party_payment_unknown_status
    ),
}
