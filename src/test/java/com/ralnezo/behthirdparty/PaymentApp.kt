/*
 * Plays the payment app for the SDK tests. The SDK launches through this registry, which records
 * each Intent and answers it synchronously, so a flow's callbacks have run by the time the launch
 * call returns. install() adds an activity that takes the payment action, and BehTransactionTest
 * shows that the SDK constructors throw without it.
 */
package com.ralnezo.behthirdparty

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import org.robolectric.Shadows.shadowOf

/**
 * The payment app as the tests see it: an ActivityResultRegistry that keeps each Intent launched
 * and answers it at once with the result set beforehand, as the app would.
 */
class PaymentApp(var resultCode: Int = Activity.RESULT_OK, var result: Intent? = null) : ActivityResultRegistry() {
    val launched = mutableListOf<Intent>()

    /** Thrown by each launch when set, as when no activity takes the Intent. */
    var launchError: RuntimeException? = null

    override fun <I, O> onLaunch(
        requestCode: Int,
        contract: ActivityResultContract<I, O>,
        input: I,
        options: ActivityOptionsCompat?
    ) {
        // Checked first, so a failing launch records nothing and dispatches no result.
        launchError?.let { throw it }
        launched += input as Intent
        // Answering inside onLaunch delivers the result before the launch returns. resultCode and
        // result are read at this moment, so tests change them between launches.
        dispatchResult(requestCode, resultCode, result)
    }

    companion object {
        /** Installs com.ralnezo.app with an activity that takes the payment action. */
        fun install(context: Context) {
            val component = ComponentName("com.ralnezo.app", "com.ralnezo.app.ThirdPartyActivity")
            shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, IntentFilter("com.ralnezo.thirdparty.payment").apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                })
            }
        }
    }
}
