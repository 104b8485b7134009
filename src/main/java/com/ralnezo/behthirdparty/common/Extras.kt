package com.ralnezo.behthirdparty.common

/**
 * Package name probed by isRalnezoExit to detect the app, and the package of every Intent sent to
 * it.
 */
internal const val RALNEZO_PACKAGE_NAME = "com.ralnezo.app"
/** The action of the app's third-party activity, which every request Intent names. */
internal const val RALNEZO_THIRDPARTY_ACTIVITY = "com.ralnezo.thirdparty.payment"
