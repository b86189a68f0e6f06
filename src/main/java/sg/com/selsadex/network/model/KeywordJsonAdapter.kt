/*
 * Reads and writes Keyword JSON objects with the keys id and name through Moshi's streaming API.
 * fromJson records in a two-bit mask which keys appeared. If both appeared, it calls the Keyword
 * constructor directly. Otherwise it uses a cached reflective constructor that fills missing
 * properties with the defaults 0 and the empty string. toJson always writes both keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeywordJsonAdapter(moshi: Moshi) : JsonAdapter<Keyword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<Keyword>? = null

    override fun fromJson(reader: JsonReader): Keyword {
        // If id is absent, this 0L is not what decides the result: bit 0 stays set and Keyword's
        // own default applies.
        var id: Long? = 0L
        var name: String? = null
        // Bit 0 marks id and bit 1 marks name, so reading both leaves 0xfffffffc.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id or name throws instead of falling back to the default.
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id",
                                    "id", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name",
                                    "name", reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so the primary constructor can be used directly
        return if (mask == 0xfffffffc.toInt()) {
            Keyword(id!!,
                    name!!)
        } else {
            // The parameters are a primitive long, a String, the Int mask and the marker type,
            // matching Kotlin's default-argument constructor. The result is cached in
            // constructorRef after the first lookup.
            val localConstructor = constructorRef
                    ?: Keyword::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // When a key is absent, id arrives as 0L or name as null, and the set mask bit makes
            // the constructor use the default instead.
            localConstructor.newInstance(id,
                    name,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Keyword?) {
        // Null values throw; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Keyword)"
    }
}
