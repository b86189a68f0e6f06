/*
 * Converts between JSON objects and VideoData for Moshi. fromJson reads keys in any order, hands
 * each value to a delegate adapter for its type, and records which of the first twelve keys it saw
 * by clearing bits in an int mask. When all twelve were seen it calls the normal constructor.
 * Otherwise it builds VideoData through the reflective default-argument constructor cached in
 * constructorRef, passing the mask so absent parameters take their declared defaults. toJson
 * writes every property back in one fixed key order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoData>() {
    /**
     * The order of these keys fixes the index that selectName returns, and so the branch and mask
     * bit each key maps to; index 11 is the JSON name readingTime, stored in readTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "category", "name", "description", "url", "tags", "duration", "publicationTime",
        "updatedTime", "thumbnail", "poster", "readingTime", "section"
    )

    /**
     * One String adapter serves all ten string properties; the name id is only the field name
     * Moshi reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Built from a parameterized type so that tags are read as a list of strings rather than a raw
     * list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.
    newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "duration")
    /**
     * Delegate for the nested section object, whose shape is defined by its own data class.
     */
    private val videoSectionAdapter: JsonAdapter<VideoSection> = moshi.adapter(VideoSection::class.java, emptySet(),
        "section")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoData)"
    }

    /**
     * A key whose value is JSON null throws through unexpectedNull instead of storing null, and a
     * key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): VideoData {
        var id: String? = null
        var category: String? = null
        var name: String? = null
        var description: String? = null
        var url: String? = null
        var tags: List<String>? = null
        var publicationTime: String? = null
        var updatedTime: String? = null
        var thumbnail: String? = null
        var poster: String? = null
        var `section`: VideoSection? = null
        // These primitives start at 0L; when their key is absent, that placeholder reaches the
        // default-argument constructor, which ignores it because the mask bit stays set.
        var readTime :Long = 0L
        var duration:Long = 0L
        // All bits start set, and each branch 0 to 11 clears the bit equal to its option index, so
        // bits 12 and up never change. Example: with id and tags absent, bits 0 and 5 stay set,
        // giving 0xfffff021.
        var _mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
                5 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "tags", reader)
                    _mask = _mask and 0xffffffdf.toInt()
                }
                6 -> {
                    duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    _mask = _mask and 0xffffffbf.toInt()
                }
                7 -> {
                    publicationTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publicationTime", "publicationTime", reader)
                    _mask = _mask and 0xffffff7f.toInt()
                }
                8 -> {
                    updatedTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedTime", "updatedTime", reader)
                    _mask = _mask and 0xfffffeff.toInt()
                }
                9 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    _mask = _mask and 0xfffffdff.toInt()
                }
                10 -> {
                    poster = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("poster", "poster", reader)
                    _mask = _mask and 0xfffffbff.toInt()
                }
                11 -> {
                    readTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readTime", "readingTime",  reader)
                    _mask = _mask and 0xfffff7ff.toInt()
                }
                // Section clears no mask bit: it is required, and its absence throws
                // missingProperty in both construction paths below.
                12 -> `section` = videoSectionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("section", "section", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // unknown keys do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xfffff000 only when bits 0 to 11 are all cleared, meaning all twelve keys
        // appeared, so the casts below cannot meet a null.
        if (_mask == 0xfffff000.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return VideoData(
                id = id as String,
                category = category as String,
                name = name as String,
                description = description as String,
                url = url as String,
                tags = tags as List<String>,
                publicationTime = publicationTime as String,
                updatedTime = updatedTime as String,
                thumbnail = thumbnail as String,
                poster = poster as String,
                section = `section` ?: throw Util.missingProperty("section", "section", reader),
                duration = duration,
                readTime = readTime
            )
        } else {

            // The synthetic constructor takes the thirteen properties, then the int mask and
            // Moshi's DefaultConstructorMarker class; once found, it is read from constructorRef
            // on later calls.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<VideoData> = this.constructorRef ?:
            VideoData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java,
                Long::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.java, VideoSection::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments must follow the declared parameter order, with duration seventh and
            // readTime twelfth, because each mask bit selects the default for the parameter at
            // that position.
            return localConstructor.newInstance(
                id,
                category,
                name,
                description,
                url,
                tags,
                duration,
                publicationTime,
                updatedTime,
                thumbnail,
                poster,
                readTime,
                `section` ?: throw Util.missingProperty("section", "section", reader),
                _mask, /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Volatile so that a constructor found on one thread is visible to others; two threads racing
     * on the first lookup may both perform it.
     */
    @Volatile
    private var constructorRef: Constructor<VideoData>? = null

    /**
     * Writes all thirteen keys on every call, including values that came from defaults.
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
        // Written under the JSON name readingTime, matching option 11, so that fromJson can read
        // the output back.
        writer.name("readingTime")
        longAdapter.toJson(writer, value_.readTime)
        writer.name("section")
        videoSectionAdapter.toJson(writer, value_.section)
        writer.endObject()
    }
}
