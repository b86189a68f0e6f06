/*
 * Reads an asset's text lines when constructed, then lazily parses a JSON object cut from one of
 * those lines and looks up string values by name in it. A missing asset leaves the list empty, and
 * the JSON parse then fails. Lookups return an empty string when the key is absent or the JSON
 * could not be built.
 */
package sg.com.selsadex.istanaar.utils

import android.content.Context
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.io.readLines
import org.json.JSONObject
import timber.log.Timber

class ImageReader(context: Context) {

    val listStr: List <String> = readFile(context, "images/noun_quotes_953502.png")

    // The JSON object is embedded between braces in the asset's text lines
    private val key by lazy {
        var strKey = ""

        // The last line holding both braces wins, and the cut runs from its first opening brace to
        // its first closing brace.
        listStr.forEach {
            if (it.contains("{") && it.contains("}")) {
                strKey = it.substring(it.indexOf("{"), it.indexOf("}") + 1).trim()
            }
        }

        JSONObject(strKey)
    }

    fun getImageDataByString(name: String): String {
        var strResource = ""
        try {
           return key.getString(name)
        } catch (err: Exception) {

        }
        return strResource
    }

    /**
     * Returns an empty list when the asset cannot be opened or read, logging the error.
     */
    internal fun readFile(context: Context, fileName: String): List<String> {
        var fileContent: List<String> = emptyList()
        try {
            val inputStream: InputStream = context.assets.open(fileName)
            fileContent = InputStreamReader(inputStream).readLines()
        } catch (err: Exception) {
            Timber.d(err.message)
        }
        return fileContent
    }
}
