package com.ralnezo.behthirdparty.data.custom_print

import android.content.Context
import android.graphics.Bitmap
import com.ralnezo.behthirdparty.utils.bitmapToByteArray
import com.ralnezo.behthirdparty.utils.getUriForBitmapFile
import com.ralnezo.behthirdparty.utils.getUriForLargeBitmap
import com.ralnezo.behthirdparty.utils.toBase64String

internal data class BehCustomPrintRequest(
    val bitmap: Bitmap,
    val sendType: BehCustomPrintType,
    val previewStatus: Boolean = false,
    val context: Context
) {
    /**
     * Converted on first read, then cached, so encoding runs at most once; its type varies with
     * sendType, hence Any, and it is null when the URI types fail to write their files.
     */
    val data: Any? by lazy {
        when (sendType) {
            BehCustomPrintType.BYTE_ARRAY -> bitmap.bitmapToByteArray()

            BehCustomPrintType.BASE64 -> bitmap.toBase64String()

            BehCustomPrintType.URI_FOR_FILE -> bitmap.getUriForBitmapFile(context)

            // UNSUPPORTED still yields data, via the large-bitmap URI path.
            BehCustomPrintType.UNSUPPORTED -> bitmap.getUriForLargeBitmap(context)
        }
    }

    /**
     * Printing the request forces the lazy conversion.
     */
    override fun toString(): String {
        return "{ " +
                "\"data\": \"$data\"," +
                " \"sendType\": \"${sendType.name}\"," +
                " \"previewStatus\": $previewStatus" +
                " }"
    }
}
