/*
 * Converts Topics to and from a JSON object with one key "topics" whose value is a
 * string-to-string map, read and written through a Moshi map adapter. Reading clears a mask bit
 * when the key is present and then calls the plain constructor. When the key is absent, it calls a
 * reflectively found constructor that applies the default. That constructor is looked up once and
 * kept in a volatile field.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Topics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java),
            setOf(), "topics")

    @Volatile
    private var constructorRef: Constructor<Topics>? = null

    override fun fromJson(reader: JsonReader): Topics {
        var topics0: Map<String, String>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null map in the JSON throws, and a duplicate "topics" key replaces the
                    // earlier map.
                    topics0 = mapOfStringStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("topics", "topics", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, i.e. the key was present. For {"other":1}, the mask stays
        // -1.
        if (mask0 == -2) {
            return Topics(
                topics0 as Map<String, String>
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<Topics> = this.constructorRef
            ?: Topics::class.java.getDeclaredConstructor(Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Passing mask0 with bit 0 set makes the constructor substitute the default map. The final
        // null fills the marker slot.
        return localConstructor.newInstance(topics0, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Topics?) {
        // A null value is rejected, so nullable values must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        mapOfStringStringAdapter.toJson(writer, value.topics)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Topics)"
    }
}
