/*
 * Converts TrackUserReadingArticleRequest to and from JSON for Moshi and requires all six
 * properties to be present and non-null. fromJson collects each recognised key into a nullable
 * local and fails at once on an explicit JSON null. After the object closes, it fails if any key
 * was never seen. toJson writes every property in declaration order.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackUserReadingArticleRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackUserReadingArticleRequest>() {
    /**
     * The order must match the when cases in fromJson, where index 5 is
     * min_articles_read_threshold; the other keys use the same spelling as the property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publication", "action",
        "mysphid", "articleId", "platform", "min_articles_read_threshold")

    /**
     * One non-null String adapter serves all five string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "publication")

    /**
     * Requesting the primitive int type means this adapter never hands back null for the
     * threshold.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "minArticlesReadThreshold")

    override fun fromJson(reader: JsonReader): TrackUserReadingArticleRequest {
        // A null local means the key has not been seen yet; a duplicate key simply overwrites the
        // earlier value.
        var publication: String? = null
        var action: String? = null
        var mysphid: String? = null
        var articleId: String? = null
        var platform: String? = null
        var minArticlesReadThreshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with the value null throws here through unexpectedNull,
                // which names both the Kotlin property and the JSON key.
                0 -> publication = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("publication", "publication", reader)
                1 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
                2 -> mysphid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mysphid", "mysphid", reader)
                3 -> articleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articleId", "articleId", reader)
                4 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                // The error passes the JSON key min_articles_read_threshold separately, because it
                // differs from the property name.
                5 -> minArticlesReadThreshold = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minArticlesReadThreshold",
                        "min_articles_read_threshold", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unknown name unconsumed, so the name and its value are
                    // both skipped and extra keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object is still null here, and missingProperty throws for the
        // first such argument. For example, {"publication":"p"} fails on action.
        return TrackUserReadingArticleRequest(
            publication = publication ?: throw Util.missingProperty("publication",
                "publication", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            mysphid = mysphid ?: throw Util.missingProperty("mysphid", "mysphid", reader),
            articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            minArticlesReadThreshold = minArticlesReadThreshold ?:
            throw Util.missingProperty("minArticlesReadThreshold",
                "min_articles_read_threshold", reader)
        )
    }

    /**
     * Every property is non-null, so all six names are always written with a real value.
     */
    override fun toJson(writer: JsonWriter, value: TrackUserReadingArticleRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publication")
        stringAdapter.toJson(writer, value.publication)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("mysphid")
        stringAdapter.toJson(writer, value.mysphid)
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("min_articles_read_threshold")
        intAdapter.toJson(writer, value.minArticlesReadThreshold)
        writer.endObject()
    }

    /**
     * 52 is exactly the length of "GeneratedJsonAdapter(TrackUserReadingArticleRequest)": 21 + 30
     * + 1 characters.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TrackUserReadingArticleRequest").append(')')
    }
}
