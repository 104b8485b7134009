/*
 * Keeps a process-wide application id and checks whether the RALNEZO_PACKAGE_NAME package is
 * installed; reading applicationId before initialize throws IllegalStateException.
 */
package com.ralnezo.behthirdparty

import android.content.Context
import android.content.pm.PackageManager
import com.ralnezo.behthirdparty.common.RALNEZO_PACKAGE_NAME

/**
 * Static API for BehThirdparty library.
 */
object BehThirdparty {

    /**
     * Null until initialize runs; each later call overwrites the stored id.
     */
    private var storedApplicationId: Int? = null

    fun initialize(applicationId: Int) {
        storedApplicationId = applicationId
    }

    val applicationId: Int
        get() = storedApplicationId
            ?: throw IllegalStateException("BehThirdparty is not initialized. Call initialize() first.")

    fun isInitialized(): Boolean = storedApplicationId != null

    /** Returns whether the Ralnezo app is installed on the device. */
    fun isRalnezoExit(context: Context): Boolean {
        return try {
            // Throws NameNotFoundException when the package is absent, which the catch turns into
            // false.
            context.packageManager.getPackageInfo(RALNEZO_PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
