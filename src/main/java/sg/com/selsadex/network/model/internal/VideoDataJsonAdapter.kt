/*
 * Converts VideoData to and from a JSON object. Reading walks the object's keys and routes each
 * one by its index in options to one of four delegate adapters, which are built once from the
 * Moshi instance. It builds VideoData only after endObject. Writing emits all thirteen keys in a
 * fixed order through the same delegates. The option order must match the when branches in
 * fromJson, so adding a property means changing options, the locals, the branches and toJson
 * together.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class VideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoData>() {
    /**
     * Positions here are the indices selectName returns: id is 0, readingTime is 11 and section is
     * 12, so reordering breaks the mapping in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "category", "name",
            "description", "url", "tags", "duration", "publicationTime", "updatedTime", "thumbnail",
            "poster", "readingTime", "section")

    /**
     * Shared by all nine string properties, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "tags")

    /**
     * Serves both duration and readingTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "duration")

    /**
     * Its result is stored without a null check, so a JSON null for section is kept as null.
     */
    private val nullableVideoSectionAdapter: JsonAdapter<VideoSection?> =
            moshi.adapter(VideoSection::class.java, emptySet(), "section")

    /**
     * Locals start at the same defaults as the VideoData constructor, so a key absent from the
     * object keeps its default, while a key present with JSON null throws, except for section. A
     * repeated key overwrites the earlier value. For example, {"readingTime":5,"extra":true}
     * yields readTime 5 and every other field at its default, and extra is skipped.
     */
    override fun fromJson(reader: JsonReader): VideoData {
        reader.beginObject()
        var id: String = ""
        var category: String = ""
        var name: String = ""
        var description: String = ""
        var url: String = ""
        var tags: List<String> = emptyList()
        var duration: Long = 0
        var publicationTime: String = ""
        var updatedTime: String = ""
        var thumbnail: String = ""
        var poster: String = ""
        var readTime: Long = 0
        var section: VideoSection? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                5 -> tags = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "tags", reader)
                6 -> duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                7 -> publicationTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publicationTime", "publicationTime", reader)
                8 -> updatedTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedTime", "updatedTime", reader)
                9 -> thumbnail = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                10 -> poster = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poster",
                        "poster", reader)
                // The error names the Kotlin property readTime and the JSON key readingTime, the
                // one pair that differs.
                11 -> readTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readTime", "readingTime", reader)
                12 -> section = nullableVideoSectionAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so the reader is left past this VideoData for
        // the caller.
        reader.endObject()
        return VideoData(
                id = id,
                category = category,
                name = name,
                description = description,
                url = url,
                tags = tags,
                duration = duration,
                publicationTime = publicationTime,
                updatedTime = updatedTime,
                thumbnail = thumbnail,
                poster = poster,
                readTime = readTime,
                section = section
        )
    }

    /**
     * A null value throws; otherwise every key is written, defaults included, with readTime under
     * the key readingTime.
     */
    override fun toJson(writer: JsonWriter, value_: VideoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("publicationTime")
        stringAdapter.toJson(writer, value_.publicationTime)
        writer.name("updatedTime")
        stringAdapter.toJson(writer, value_.updatedTime)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("poster")
        stringAdapter.toJson(writer, value_.poster)
        writer.name("readingTime")
        longAdapter.toJson(writer, value_.readTime)
        writer.name("section")
        nullableVideoSectionAdapter.toJson(writer, value_.section)
        writer.endObject()
    }

    /**
     * Only labels the adapter when printed; it has no effect on reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(VideoData)"
}
