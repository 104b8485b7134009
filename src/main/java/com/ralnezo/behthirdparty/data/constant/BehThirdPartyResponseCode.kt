/*
 * Maps each outcome of a third-party payment request to a code string and an Android string
 * resource ID for its message, and turns a received code back into its constant through getType.
 * The codes fall into bands: 000 for success, the 1000s for service and config checks, the 1100s
 * for run outcomes, the 1200s mostly for request-data checks, the 1300s for transaction results
 * and 1706–1707 for confirmation steps. Unlike the other response enums, this one is public.
 */
package com.ralnezo.behthirdparty.data.constant

import com.ralnezo.behthirdparty.R

/**
 * getType compares against code, so every code must stay unique to give a single match. message is
 * a resource ID, not text, and has to be resolved through a Context's resources.
 */
enum class BehThirdPartyResponseCode(val code: String, val message: Int) {
    /**
     * The custom-print, get-PAN and navigation-bar enums also use 000 for success, so a bare "000"
     * does not show which enum it came from.
     */
    TRANSACTION_SUCCESS("000", R.string.result_third_party_payment_transaction_success),

    SERVICE_INACTIVE("1000", R.string.result_third_party_service_inactive),

    TWO_STEP_TRANSACTION_INACTIVE(
        "1001",
        R.string.result_third_party_service_two_step_inactive
    ),

    TERMINAL_CONFIG_INVALID(
        "1002",
        R.string.result_third_party_payment_terminal_config_invalid
    ),

    SERVICE_INVALID("1100", R.string.result_third_party_payment_service_invalid),

    TIMEOUT("1101", R.string.result_third_party_payment_timeout),

    CANCEL_BY_USER("1102", R.string.result_third_party_payment_cancel_by_user),

    INQUIRY_NOT_FOUND("1103", R.string.result_third_party_inquiry_not_found),

    DATA_FORMAT_INVALID(
        "1200",
        R.string.result_third_party_payment_data_format_invalid
    ),

    SESSION_ID_IS_INVALID(
        "1201",
        R.string.result_third_party_payment_session_id_invalid
    ),

    APPLICATION_ID_IS_INVALID(
        "1202",
        R.string.result_third_party_payment_application_id_invalid
    ),

    AMOUNT_FORMAT_INVALID(
        "1203",
        R.string.result_third_party_payment_amount_invalid
    ),

    AMOUNT_EXCEED_12_DIGITS(
        "1204",
        R.string.result_third_party_payment_amount_exceed_12_digits
    ),

    PAYER_ID_IS_INVALID("1205", R.string.result_third_party_payer_id_invalid),

    ACCOUNT_ID_IS_INVALID(
        "1206",
        R.string.result_third_party_payment_account_id_invalid
    ),

    BILL_INPUT_INVALID(
        "1207",
        R.string.result_third_party_bill_input_invalid
    ),

    MULTI_PAYMENT_DETAIL_ACCOUNT_INVALID(
        "1208",
        R.string.result_third_party_multi_payment_data_format_invalid
    ),

    MERCHANT_MESSAGE_IS_TOO_LONG(
        "1209",
        R.string.result_third_party_merchant_message_is_too_long
    ),

    CUSTOMER_MESSAGE_IS_TOO_LONG(
        "1210",
        R.string.result_third_party_customer_message_is_too_long
    ),

    TWO_STEP_WAITING_TIME_INVALID(
        "1211",
        R.string.result_third_party_two_step_transaction_waiting_time_invalid
    ),

    TWO_STEP_SERVICE_NAME_OR_ACTIVITY_NAME_IS_EMPTY(
        "1212",
        R.string.result_third_party_two_step_transaction_service_name_or_activty_name_is_empty
    ),

    TWO_STEP_REFERENCE_ID_INVALID(
        "1213",
        R.string.result_third_party_two_step_transaction_reference_is_invalid
    ),

    TWO_STEP_ACTIVITY_NOT_FOUND(
        "1214",
        R.string.result_third_party_two_step_transaction_activity_not_found
    ),

    TWO_STEP_DATA_INVALID(
        "1215",
        R.string.result_third_party_two_step_data_format_invalid
    ),

    MANDATORY_ADDITIONAL_DATA(
        "1216",
        R.string.result_third_party_payment_mandatory_additional_data
    ),

    /**
     * Despite its name, 1217 is an ordinary code: getType returns null for an unrecognised string,
     * never this entry.
     */
    UNKNOWN_STATUS(
        "1217",
        R.string.result_third_party_payment_unknown_status
    ),

    TWO_STEP_NO_RESPONSE(
        "1218",
        R.string.result_third_party_two_step_no_response
    ),

    TWO_STEP_TIME_OUT(
        "1219",
        R.string.result_third_party_two_step_time_out
    ),

    PRINTER_STATE_NO_PAPER(
        "1220",
        R.string.error_printer_no_paper
    ),

    VERSION_NAME_INVALID(
        "1221",
        R.string.result_third_party_payment_version_name_invalid
    ),

    /**
     * 1706 and 1707 are declared out of numeric order, between the 1200s and the 1300s. getType
     * matches by equality, so declaration order does not change its result.
     */
    CONFIRMATION_ACTIVITY_NOT_FOUND(
        "1706",
        R.string.result_third_party_mana_confirmation_activity_not_found
    ),

    CONFIRMATION_NO_RESPONSE(
        "1707",
        R.string.result_third_party_mana_confirmation_no_response
    ),

    TRANSACTION_FAILED(
        "1300",
        R.string.result_third_party_payment_transaction_failed
    ),

    TRANSACTION_REVERSE(
        "1301",
        R.string.result_third_party_payment_transaction_reverse
    );

    companion object {
        /**
         * Runs a linear search over entries using String equality. For example, getType("1102")
         * gives CANCEL_BY_USER, getType("9999") gives null, and getType(null) gives null because
         * no entry's code is null. Callers must handle the null result.
         */
        fun getType(code: String?): BehThirdPartyResponseCode? {
            return entries.find { it.code == code }
        }
    }
}
