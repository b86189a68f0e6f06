/*
 * Reads and writes TodayWidgetServerResponse as a JSON object, matching keys against a fixed
 * options table. fromJson walks the object once. It stores each recognised key's value in a local,
 * skips any other key, and then builds the object from whatever it saw, so missing keys stay null.
 * toJson writes all seven keys in a fixed order and hands null properties to the same delegate
 * adapters. The string and enclosure adapters are resolved from the Moshi instance once, at
 * construction, and are shared by both directions.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TodayWidgetServerResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayWidgetServerResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns and that the when in
     * fromJson matches, so "pub_date" is index 5. Reordering the names without changing the
     * branches would send values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "link",
            "desc",
            "author",
            "source",
            "pub_date",
            "enclosure",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullableEnclosureServerResponseAdapter: JsonAdapter<EnclosureServerResponse?> =
        moshi.adapter(
            EnclosureServerResponse::class.java,
            emptySet(),
            "enclosure",
        )

    override fun fromJson(reader: JsonReader): TodayWidgetServerResponse {
        var title: String? = null
        var link: String? = null
        var desc: String? = null
        var author: String? = null
        var source: String? = null
        var pubDate: String? = null
        var enclosure: EnclosureServerResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. A key that appears twice is simply
            // assigned again, so its last value wins.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> link = nullableStringAdapter.fromJson(reader)
                2 -> desc = nullableStringAdapter.fromJson(reader)
                3 -> author = nullableStringAdapter.fromJson(reader)
                4 -> source = nullableStringAdapter.fromJson(reader)
                5 -> pubDate = nullableStringAdapter.fromJson(reader)
                6 -> enclosure = nullableEnclosureServerResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TodayWidgetServerResponse(
            title = title,
            link = link,
            desc = desc,
            author = author,
            source = source,
            pubDate = pubDate,
            enclosure = enclosure,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TodayWidgetServerResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order of options, whatever order they were read in.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("pub_date")
        nullableStringAdapter.toJson(writer, value.pubDate)
        writer.name("enclosure")
        nullableEnclosureServerResponseAdapter.toJson(writer, value.enclosure)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TodayWidgetServerResponse)"
}
