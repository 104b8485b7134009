/*
 * Formats the current device time with the given pattern, using English locale symbols.
 */
package com.ralnezo.behthirdparty.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun getCurrentGregorianDate(format: String): String {
    val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
    return dateFormat.format(Date())
}
