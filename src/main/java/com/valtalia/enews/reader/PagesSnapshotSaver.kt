/*
 * Saves a bitmap as a PNG in the file store's images directory and returns a file URI string for
 * it, or null when the bitmap is null or writing fails.
 */
package com.valtalia.enews.reader

import android.graphics.Bitmap
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import unnamed.CrashReporter
import unnamed.ExceptionFactory
import unnamed.FileStore

fun PagesFragment.saveSnapshotImage(bitmap: Bitmap?): String? {
    val imagePath = FileStore.getInstance().getFile("images")

    var bitmapPath: String? = null

    try {
        if (bitmap != null) {
            imagePath.mkdirs()
            // Every call writes the same file name, so a new snapshot replaces the previous one.
            val snapshotImage = File(imagePath, "snapshot_image.png")
            val stream = FileOutputStream(snapshotImage)
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            bitmapPath = "file://" + snapshotImage.absolutePath
        } else {
            CrashReporter.w(ExceptionFactory.create("Failed to get bitmap snapshot for cropping"))
        }
    } catch (e: IOException) {
        // Write errors are logged, not rethrown, so the caller only sees a null result.
        LogInstrumentation.d(logTag(), "IOException while trying to write file for sharing: " + e.message)
    }

    return bitmapPath
}
