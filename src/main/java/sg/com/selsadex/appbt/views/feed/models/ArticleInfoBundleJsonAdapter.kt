/*
 * Reads and writes ArticleInfoBundle as a JSON object with three named properties, using string
 * and list adapters obtained from the supplied Moshi. fromJson records in a bit mask which
 * properties appeared. When all three appear, it calls the plain constructor. Otherwise it looks
 * up the constructor that takes defaults once, caches it, and passes the mask so that missing
 * properties get their declared defaults.
 */
package sg.com.selsadex.appbt.views.feed.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleInfoBundleJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfoBundle>() {

    /**
     * Holds the looked-up defaults constructor; it is volatile so other threads see it once set,
     * and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleInfoBundle>? = null

    /**
     * The order of these names fixes the indices 0 to 2 that selectName returns, which the when
     * below matches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("selectedArticleId", "articleInfoList", "from")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "selectedArticleId")

    private val listOfArticleInfoAdapter: JsonAdapter<List<ArticleInfo>> =
            moshi.adapter<List<ArticleInfo>>(Types.newParameterizedType(List::class.java, ArticleInfo::class.java),
                    emptySet(), "articleInfoList")

    override fun fromJson(reader: JsonReader): ArticleInfoBundle {
        var selectedArticleId: String? = null
        var articleInfoList: List<ArticleInfo>? = null
        var from: String? = null
        // Each bit set in the mask marks a property that was absent and takes its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    selectedArticleId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selectedArticleId", "selectedArticleId", reader)
                    // A present but null value has already thrown, so a cleared bit means a real
                    // value was read.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    articleInfoList = listOfArticleInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleInfoList", "articleInfoList", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    from = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("from", "from", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, so here every property was read and the casts
        // hold.
        if (mask0 == -8) {
            return ArticleInfoBundle(
                    selectedArticleId = selectedArticleId as String,
                    articleInfoList = articleInfoList as List<ArticleInfo>,
                    from = from as String
            )
        }
        val localConstructor: Constructor<ArticleInfoBundle> = this.constructorRef
                ?: ArticleInfoBundle::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Example: if only from is present, the mask is -5 and bits 1 and 2 stay set, so
        // selectedArticleId becomes an empty string and articleInfoList an empty list; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(selectedArticleId, articleInfoList, from, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ArticleInfoBundle?) {
        // A null bundle is rejected instead of being written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All three properties are written in a fixed order, defaults included, so every output
        // object carries every name.
        writer.beginObject()
        writer.name("selectedArticleId")
        stringAdapter.toJson(writer, value_.selectedArticleId)
        writer.name("articleInfoList")
        listOfArticleInfoAdapter.toJson(writer, value_.articleInfoList)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleInfoBundle)"
}
