/*
 * Builds an explicit Intent for the external activity, adds the payload extra chosen by send type
 * and the preview flag, grants the target read access to any shared URIs, and then launches the
 * activity through the ActivityResultRegistry. The reply's "customPrintResult" JSON is parsed and
 * sent to onSuccess only when its code is SUCCESS; every other code goes to onFailure. Missing URI
 * data skips the launch and feeds a DATA_NULL reply through the same result path. Any exception
 * during launch reports FAILED.
 */
package com.ralnezo.behthirdparty.non_transaction.custom_print

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import com.ralnezo.behthirdparty.R
import com.ralnezo.behthirdparty.common.RALNEZO_PACKAGE_NAME
import com.ralnezo.behthirdparty.common.RALNEZO_THIRDPARTY_ACTIVITY
import com.ralnezo.behthirdparty.data.constant.BehCustomPrintResponseCode
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintLaunchParams
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintResult
import com.ralnezo.behthirdparty.data.custom_print.BehCustomPrintType

internal class CustomPrintHandler(
    private val params: BehCustomPrintLaunchParams
){
    /**
     * Set only inside launch; the catch block checks isInitialized because an exception can happen
     * before registration.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Built from the construction time in milliseconds and passed to registry.register to identify
     * this launcher.
     */
    private val launcherKey = "transaction_LauncherKey_${System.currentTimeMillis()}"

    fun launch() {
        with(params) {
            try {
                val intent = Intent(RALNEZO_THIRDPARTY_ACTIVITY).apply {
                    `package` = RALNEZO_PACKAGE_NAME
                }
                // The as? casts give null when the data does not match the send type, so the extra
                // is stored as null instead of the cast throwing.
                when (request.sendType) {
                    BehCustomPrintType.BYTE_ARRAY ->     { intent.putExtra("customPrintBytesData", request.data as? ByteArray)}
                    BehCustomPrintType.BASE64 ->         { intent.putExtra("customPrintBase64Data", request.data as? String)}
                    BehCustomPrintType.URI_FOR_FILE ->   { intent.putExtra("customPrintUriOfFileData", request.data as? String)}
                    BehCustomPrintType.UNSUPPORTED ->    { intent.putExtra("customPrintUnsupportedData", request.data as? String)}
                }
                intent.putExtra("customPrintPreviewStatus", request.previewStatus)

                // Let the receiving app read the shared file URI(s)
                if (request.sendType == BehCustomPrintType.URI_FOR_FILE){
                    // A missing or non-String URI produces a DATA_NULL JSON reply that goes
                    // straight into handleResult, so the callback receives it like any other
                    // result and nothing is launched.
                    val uri = (request.data as? String)?.toUri()
                    if (uri == null) {
                        val resultString = """{"resultCode":"${BehCustomPrintResponseCode.DATA_NULL.code}","resultDescription":"${params.context.getString(BehCustomPrintResponseCode.DATA_NULL.message)}"}"""
                        val intent = Intent().apply { putExtra("customPrintResult", resultString) }
                        handleResult(ActivityResult(RESULT_OK, intent))
                        return
                    }

                    // Grants read access on the URI to every package that resolves this intent, so
                    // the receiving activity can open a URI owned by this app.
                    val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                    for (resInfo in resInfoList){
                        val packageName =  resInfo.activityInfo.packageName
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
                if (request.sendType == BehCustomPrintType.UNSUPPORTED){
                    // The payload is a semicolon-separated list of URIs: for example, "a;b" gives
                    // two URIs, and each one gets the same per-package read grant.
                    val uriList = (request.data as? String)?.split(";")?.map { it.toUri() }
                    if (uriList == null) {
                        val resultString = """{"resultCode":"${BehCustomPrintResponseCode.DATA_NULL.code}","resultDescription":"${params.context.getString(BehCustomPrintResponseCode.DATA_NULL.message)}"}"""
                        val intent = Intent().apply { putExtra("customPrintResult", resultString) }
                        handleResult(ActivityResult(RESULT_OK, intent))
                        return
                    }
                    for (uri in uriList){

                        val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                        for (resInfo in resInfoList){
                            val packageName =  resInfo.activityInfo.packageName
                            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    }
                }

                // The callback unregisters first, so the key is released after a single result,
                // and then passes the result to handleResult.
                launcher = registry.register(launcherKey, ActivityResultContracts.StartActivityForResult()) {
                    launcher.unregister()
                    handleResult(it)
                }
                launcher.launch(intent)
            }catch (e: Exception) {
                // Unregisters only if registration happened, shows the exception message as a
                // Toast, and then sends a FAILED result to onFailure.
                if (::launcher.isInitialized) launcher.unregister()
                Toast.makeText(context, e.message , Toast.LENGTH_SHORT).show()
                callback.onFailure?.invoke(
                    BehCustomPrintResult(
                        resultCode = BehCustomPrintResponseCode.FAILED.code,
                        resultDescription = context.getString(BehCustomPrintResponseCode.FAILED.message)
                    )
                )
            }
        }
    }

    /**
     * Routes a result by its "customPrintResult" extra only; the ActivityResult's own result code
     * is never checked, so a reply with no data ends in UNKNOWN_STATUS.
     */
    private fun handleResult(result: ActivityResult) {
        with(params) {
            val resultString = result.data?.getStringExtra("customPrintResult")

            if (resultString == null) {
                callback.onFailure?.invoke(
                    BehCustomPrintResult(
                        resultCode = BehCustomPrintResponseCode.UNKNOWN_STATUS.code,
                        resultDescription = context.getString(R.string.result_third_party_payment_unknown_status)
                    )
                )
                return
            }

            // Exceptions thrown by fromJson are not caught in this method.
            val response = BehCustomPrintResult.fromJson(resultString)

            // Only an exact match with the SUCCESS code goes to onSuccess; every other code goes
            // to onFailure, including codes this library does not know.
            if (response.resultCode == BehCustomPrintResponseCode.SUCCESS.code) {
                callback.onSuccess?.invoke(response)
            } else {
                callback.onFailure?.invoke(response)
            }
        }
    }
}
