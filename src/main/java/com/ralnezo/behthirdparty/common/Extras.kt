package com.ralnezo.behthirdparty.common

/**
 * Package name probed by isRalnezoExit to detect the app.
 */
internal const val RALNEZO_PACKAGE_NAME = "com.ralnezo.app"
internal const val RALNEZO_THIRDPARTY_ACTIVITY = "com.ralnezo.thirdparty.payment"
