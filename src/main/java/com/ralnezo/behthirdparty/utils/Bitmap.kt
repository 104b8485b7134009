/*
 * Turns bitmaps into PNG byte arrays, single-line Base64 text, or cache files shared as content
 * URIs. The URIs come from FileProvider under the authority packageName.fileprovider. Both file
 * helpers catch any exception, print it and return null. Tall images can be split into horizontal
 * strips, with each strip written to its own file and their URIs joined by ";".
 */
package com.ralnezo.behthirdparty.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.util.Log

import androidx.core.content.FileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.min

/**
 * PNG is lossless, so the quality argument has no effect on the bytes.
 */
internal fun Bitmap.bitmapToByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}

/**
 * NO_WRAP keeps the encoded text on one line with no newline characters.
 */
internal fun Bitmap.toBase64String(): String {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

internal fun Bitmap.getUriForBitmapFile(context: Context): String? {
    return try {
        // The millisecond timestamp in the name keeps repeated calls from reusing one file.
        val fileName = "tempImage_" + System.currentTimeMillis() + ".bmp"
        val outputDir = context.cacheDir
        val outputFile = File(outputDir, fileName)

        FileOutputStream(outputFile).use { out ->
            this.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }

        // getUriForFile throws if no provider path covers the cache directory; the catch then
        // returns null.
        val imageUri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            outputFile
        )

        imageUri.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

}

/**
 * Writes the bitmap to cache files in horizontal chunks of at most [maxChunkHeight] rows
 * and returns their content URIs joined by ";".
 */
internal fun Bitmap.getUriForLargeBitmap(
    context: Context,
    baseName: String = "temp_image",
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 90,
    maxChunkHeight: Int = 1000
): String? {
    try {
        val outputDir = context.cacheDir
        val ext = ".bmp"

        val chunks = mutableListOf<File>()
        var startY = 0
        var index = 0

        // For example, height 2500 with maxChunkHeight 1000 gives strips at startY 0, 1000 and
        // 2000 with heights 1000, 1000 and 500.
        while (startY < height) {
            val chunkHeight = min(maxChunkHeight, height - startY)
            // This holds only when the whole bitmap fits in one strip; the bitmap is then written
            // without a copy.
            val bitmapChunk = if (chunkHeight == height) {
                this
            } else {
                Bitmap.createBitmap(this, 0, startY, width, chunkHeight)
            }

            val fileName = "${baseName}_${System.currentTimeMillis()}_${index}$ext"
            val file = File(outputDir, fileName)
            FileOutputStream(file).use { fos ->
                val ok = bitmapChunk.compress(format, quality, fos)
                // A failed compress is only logged; the file is still added and its URI returned.
                if (!ok) {
                    Log.e("BitmapSave", "Compression failed for chunk $index")
                }
            }
            chunks.add(file)
            // Only the copies are recycled, so the caller's bitmap stays usable.
            if (bitmapChunk != this) bitmapChunk.recycle()

            startY += chunkHeight
            index++
        }

        val uris = chunks.map { chunk ->
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                chunk
            ).toString()
        }

        // A bitmap of height 0 skips the loop and yields an empty string.
        return uris.joinToString(";")
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
