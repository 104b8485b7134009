/*
 * Checks a transaction record and reports the outcome as a ValidationEvent instead of throwing.
 * validate first requires a session ID, then applies rules by transaction type: amount and payer
 * ID for purchase and payment, amount and an item list for multipayment, and check digits for bill
 * identifiers. Last, it limits the optional receipt footer messages. The String extensions hold no
 * state. The bill rules rest on checkInputDigit, whose result is compared with fixed positions in
 * the bill and pay IDs.
 */
package com.ralnezo.behthirdparty.utils

import com.ralnezo.behthirdparty.data.BehTransactionData
import com.ralnezo.behthirdparty.data.constant.TransactionType
import com.ralnezo.behthirdparty.domain.event.ValidationEvent
import com.ralnezo.behthirdparty.domain.exception.BehThirdpartyDataException

/**
 * Returns at the first failing rule, so only one reason is reported, in the order session, type
 * rules, footer. Exceptions raised inside are wrapped as Invalid.
 */
fun validate(data: BehTransactionData): ValidationEvent {
    return try {
        if (data.sessionId.isBlank()) {
            return ValidationEvent.Invalid(
                BehThirdpartyDataException("Session ID is blank")
            )
        }

        // Types other than the four listed get only the session and footer checks.
        when (data.transactionType) {
            TransactionType.PURCHASE -> {
                if (!data.amount.isValidAmount()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is invalid or not greater than zero")
                    )
                }
                // This measures the raw string after it has parsed, so leading zeros count:
                // "0000000000001" has 13 characters and is rejected.
                if (data.amount.length > 12) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is greater than 12 digits")
                    )
                }
                // A null payerId passes, so the payer is optional here.
                if (!data.payerId.isValidPayerId()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Payer ID is blank")
                    )
                }
            }

            TransactionType.PAYMENT -> {
                if (!data.amount.isValidAmount()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is invalid or not greater than zero")
                    )
                }
                if (data.amount.length > 12) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is greater than 12 digits")
                    )
                }
                if (!data.payerId.isValidPayerId()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Payer ID is blank")
                    )
                }
            }

            TransactionType.MULTIPAYMENT -> {
                if (!data.amount.isValidAmount()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is invalid or not greater than zero")
                    )
                }
                if (data.amount.length > 12) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Amount is greater than 12 digits")
                    )
                }
                if (!data.paymentDetail.isValidMultiPaymentDataFormat()) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Payment detail is empty or format is invalid")
                    )
                }
            }

            TransactionType.BILL -> {
                if (!isValidBillInputData(data.billID, data.payID)) {
                    return ValidationEvent.Invalid(
                        BehThirdpartyDataException("Bill input data invalid")
                    )
                }
            }

            else -> {}
        }

        data.receiptFooterData
            ?.let { footer ->
                if (!footer.merchantReceiptMessage.isNullOrBlank()) {
                    // The length includes newline characters.
                    if (footer.merchantReceiptMessage.length > 100) {
                        return ValidationEvent.Invalid(BehThirdpartyDataException("Merchant message is too long"))
                    }

                    val lineBreaks: Int = footer.merchantReceiptMessage.count { it == '\n' }
                    // Lines are line breaks plus one, so "a\nb\nc\nd" has 4 lines and passes. A
                    // trailing newline adds an empty line to the count.
                    if (lineBreaks + 1 > 4) {
                        return ValidationEvent.Invalid(BehThirdpartyDataException("Merchant message has too many lines"))
                    }
                }
                if (!footer.customerReceiptMessage.isNullOrBlank()) {
                    if (footer.customerReceiptMessage.length > 100) {
                        return ValidationEvent.Invalid(
                            BehThirdpartyDataException("Customer message is too long")
                        )
                    }

                    val lineBreaks: Int = footer.customerReceiptMessage.count { it == '\n' }
                    if (lineBreaks + 1 > 4) {
                        return ValidationEvent.Invalid(
                            BehThirdpartyDataException("Customer message has too many lines")
                        )
                    }
                }
            }

        ValidationEvent.Valid
    } catch (e: Exception) {
        // A null exception message appears in the text as "null".
        ValidationEvent.Invalid(BehThirdpartyDataException("Unexpected error: ${e.message}"))
    }
}

fun String.isValidAmount(): Boolean {
    // "0" and negative values fail, and so does text that is not a number or is outside the Long
    // range, because it parses to null.
    val amount: Long? = toLongOrNull()
    return amount != null && amount > 0
}

/**
 * Accepts 1 to 20 digit characters.
 */
fun String?.isValidAccountId(): Boolean {
    if (isNullOrBlank()) return false
    if (!all { it.isDigit() }) return false
    if (length > 20) return false
    return true
}

// A missing payer ID is allowed, a blank one is not.
fun String?.isValidPayerId(): Boolean {
    if (this == null) return true
    if (isBlank()) return false
    if (!all { it.isDigit() }) return false
    if (length !in 3..30) return false
    return true
}

/**
 * A blank value counts as absent, which lets an item such as "123,500," pass. Its third column is
 * empty because split keeps trailing empty fields.
 */
fun String.isValidOptionalPayerId(): Boolean {
    if (isBlank()) return true
    if (!all { it.isDigit() }) return false
    if (length !in 3..30) return false
    return true
}

// Expected format: "accountId,amount,payerId;accountId,amount,payerId;..."
fun String?.isValidMultiPaymentDataFormat(): Boolean {
    if (isNullOrBlank()) return false
    // Empty segments from repeated or trailing ';' are dropped, so an input made only of ';' has
    // no items and is rejected.
    val rawItems: List<String> = split(";").filter { it.isNotEmpty() }
    if (rawItems.isEmpty()) return false
    for (item: String in rawItems) {
        val columns: List<String> = item.split(",")
        // An item with a missing or extra comma fails the whole list.
        if (columns.size != 3) return false
        val accountId: String = columns[0]
        val amount: String = columns[1]
        val payerId: String = columns[2]
        if (!accountId.isValidAccountId() ||
            !amount.isValidAmount() ||
            !payerId.isValidOptionalPayerId()
        ) {
            return false
        }
    }
    return true
}

fun parseBillAmount(payId: String): String {
    // Strips leading zeros, drops the last five characters and appends "000". For example,
    // "0012300034" becomes "12300034", then "123", then "123000". If five or fewer characters
    // remain after trimming, the result is "000".
    val truncated: String = payId.trimStart('0').dropLast(5)
    return "${truncated}000"
}

fun isValidBillInputData(billId: String?, payId: String?): Boolean {
    // The null and blank checks run first and short-circuit, so the extension calls only see
    // non-null strings.
    return !billId.isNullOrBlank() &&
            !payId.isNullOrBlank() &&
            billId.isValidBillId() &&
            payId.isValidPayId(billId)
}

fun String.isValidBillId(): Boolean {
    // The second-to-last character must not be '0', and the last character must equal the check
    // digit of all the characters before it.
    return isNotBlank() &&
            length >= 2 &&
            this[length - 2] != '0' &&
            dropLast(1).checkInputDigit() == last()
}

fun String.isValidPayId(billId: String): Boolean {
    // The second-to-last character must be the check digit of everything before it. The last
    // character must be the check digit of the bill ID joined to the pay ID without its last
    // character.
    return isNotBlank() &&
            dropLast(2).checkInputDigit() == this[length - 2] &&
            "$billId${dropLast(1)}".checkInputDigit() == last()
}

// Mod-11 check digit with weights 2..7 applied from the rightmost digit.
fun String.checkInputDigit(): Char {
    val reversedValue: String = reversed()
    var factor = 2
    var sum = 0
    for (char: Char in reversedValue) {
        val digit: Int = char - '0'
        sum += digit * factor
        // For strings longer than six digits, the weights cycle back from 7 to 2.
        factor = if (factor < 7) factor + 1 else 2
    }

    val mod: Int = sum % 11
    // Remainders 0 and 1 both give 0, and 2 to 10 give 9 down to 1, so the result is always one
    // digit. For example, "123" reversed is "321", giving 3*2+2*3+1*4=16, and 16%11=5, so the
    // check digit is '6'.
    val controlDigit: Int = if (mod == 0 || mod == 1) 0 else 11 - mod
    return ('0' + controlDigit)
}
