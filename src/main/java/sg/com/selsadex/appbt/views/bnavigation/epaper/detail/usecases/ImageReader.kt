/*
 * Loads a JSON object from a text asset when constructed and looks up string values by key.
 * Lookups by name swallow errors, while lookup by page publication can throw.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import sg.com.selsadex.pdfdirector.models.PageData
import timber.log.Timber
import java.io.InputStreamReader

class ImageReader(context: Context) {

    /**
     * Set by the last line that holds both braces, using only the text up to the first closing
     * brace. It stays uninitialised if no line qualifies.
     */
    lateinit var imageJson: JSONObject

    init {
        readFile(context, "images/noun_quotes_953502.png").forEach { line ->
            if (line.contains("{") && line.contains("}")) {
                val json: String = line.substring(line.indexOf("{"), line.indexOf("}") + 1)
                    .trim()
                imageJson = JSONObject(json)

            }
        }
    }

    /**
     * Returns an empty string for a missing key or an uninitialised imageJson, since every
     * exception is caught.
     */
    fun getImageDataByString(name: String): String {
        return try {

            imageJson.getString(name)
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * A missing or unreadable asset is logged and yields an empty list, which leaves imageJson
     * unset.
     */
    internal fun readFile(context: Context, fileName: String): List<String> {
        try {

            return InputStreamReader(context.assets.open(fileName))
                .readLines()
        } catch (e: Exception) {
            Timber.d(e.message)
        }
        return emptyList<String>()
    }

    @Throws(JSONException::class)
    fun getImageData(pageData: PageData?): String {
        // Uses the page's publication as the key. A null page gives an empty string, but a missing
        // key throws JSONException.
        return pageData?.run {
            imageJson.getString(publication)
        } ?: ""
    }
}
