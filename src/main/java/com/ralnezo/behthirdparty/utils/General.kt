package com.ralnezo.behthirdparty.utils

/**
 * The default is computed only when the receiver is null.
 */
internal inline fun <T> T?.ifNull(defaultValue: () -> T): T {
    return this ?: defaultValue()
}

/**
 * Empty and whitespace-only strings also take the default.
 */
internal inline fun String?.ifNullOrBlank(defaultValue: () -> String): String {
    return if (this.isNullOrBlank()) defaultValue() else this
}

/**
 * A comma outside double quotes, which separates the pairs of a flat JSON object; a comma inside a
 * quoted value stays in it.
 */
internal val JSON_PAIR_SEPARATOR = Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")
