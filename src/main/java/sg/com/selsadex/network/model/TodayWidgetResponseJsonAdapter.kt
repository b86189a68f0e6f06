/*
 * Reads and writes a TodayWidgetResponse as a JSON object with seven required keys. fromJson
 * streams the object once, matches each key against options and keeps its value in a local. After
 * the object closes, any local that is still null makes it throw. An absent key and an explicit
 * null therefore both fail, but with different errors. toJson writes all seven keys in a fixed
 * order, using stringAdapter for the strings and enclosureResponseAdapter for enclosure.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [TodayWidgetResponseJsonAdapter] is an implementation of [JsonAdapter] designed to parse a [TodayWidgetResponse]
 * object from a JSON string into the [TodayWidgetResponse] class.
 */
class TodayWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TodayWidgetResponse>() {
    /**
     * selectName returns a key's position in this list, so the branch numbers 0 to 6 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "link",
        "desc",
        "author",
        "source",
        "pubDate",
        "enclosure"
    )
    /**
     * One String adapter is shared by all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )
    private val enclosureResponseAdapter: JsonAdapter<EnclosureResponse> = moshi.adapter(
        EnclosureResponse::class.java,
        emptySet(),
        "enclosure"
    )
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TodayWidgetResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TodayWidgetResponse {
        reader.beginObject()
        var title: String? = null
        var link: String? = null
        var desc: String? = null
        var author: String? = null
        var source: String? = null
        var pubDate: String? = null
        var enclosure: EnclosureResponse? = null
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and unknown
        // keys (index -1) are skipped together with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once via unexpectedNull, before the rest of the
                // object is read.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                1 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "link", "link", reader
                )
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desc", "desc", reader
                )
                3 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "author", "author", reader
                )
                4 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "source", "source", reader
                )
                5 -> pubDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pubDate", "pubDate", reader
                )
                6 -> enclosure = enclosureResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enclosure", "enclosure", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property has a default, so every key is required and a local still null here means
        // its key never appeared. For example, an object without pubDate fails with
        // missingProperty even if the other six values are valid.
        return TodayWidgetResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader),
            pubDate = pubDate ?: throw Util.missingProperty("pubDate", "pubDate", reader),
            enclosure = enclosure ?: throw Util.missingProperty("enclosure", "enclosure", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TodayWidgetResponse?) {
        // Null input throws; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("pubDate")
        stringAdapter.toJson(writer, value.pubDate)
        writer.name("enclosure")
        enclosureResponseAdapter.toJson(writer, value.enclosure)
        writer.endObject()
    }
}
