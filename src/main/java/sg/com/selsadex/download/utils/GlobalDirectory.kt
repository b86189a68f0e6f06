/*
 * Builds directory path strings by joining a root path, a feature folder and a type folder, so
 * that Feature.EPAPER with Type.PDF appends /.epaper/pdf. The overloads without a Context read
 * cachePath and externalPath, so init must run before them. No directories are created here.
 */
package sg.com.selsadex.download.utils

import android.content.Context

object GlobalDirectory {
    var externalPath: String = ""
    var cachePath: String = ""

    enum class Feature(val value: String) {
        EPAPER("/.epaper"),
        DOWNLOADS("/.downloads"),
        AR("/.ar"),
    }

    enum class Type(val value: String) {
        PDF("/pdf"),
        MODEL("/model"),
        CSS("/css"),
        PODCAST("/podcast")
    }

    fun getExternalDirectory(rootContext: Context, feature: Feature, type: Type): String {
        return "${rootContext.getExternalFilesDir("files")?.absolutePath}${feature.value}${type.value}"
    }

    fun getCacheDirectory(feature: Feature, type: Type): String {
        return "${cachePath}${feature.value}${type.value}"
    }

    fun getExternalDirectory(feature: Feature, type: Type): String {
        return "$externalPath${feature.value}${type.value}"
    }

    fun getInternalDirectory(rootContext: Context, type: Type): String {
        return "${rootContext.filesDir.absolutePath}${type.value}"
    }

    fun init(context: Context) {
        cachePath = context.cacheDir.absolutePath
        // Falls back to the internal files directory when external storage gives no directory.
        externalPath = context.getExternalFilesDir("files")?.absolutePath ?: context.filesDir.absolutePath
    }
}
