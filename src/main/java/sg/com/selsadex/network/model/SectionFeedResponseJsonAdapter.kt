/*
 * Reads and writes SectionFeedResponse as a JSON object with the keys code, message, data and
 * pagination, passing each value to an adapter taken from the Moshi instance. fromJson records in
 * a bit mask which keys arrived. If all four arrived, it calls the constructor directly; otherwise
 * it calls a cached reflective constructor that fills the missing values from defaults. toJson
 * writes all four keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionFeedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SectionFeedResponse>() {
    /**
     * The order of these names fixes the index selectName returns, and so which when branch and
     * mask bit each key uses; changing the order means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data",
        "pagination")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Reads the JSON key "data" into the listCard property.
     */
    private val listOfCardsAdapter: JsonAdapter<List<Cards>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Cards::class.java),
            emptySet(), "listCard")

    private val nullablePaginationAdapter: JsonAdapter<Pagination?> =
            moshi.adapter(Pagination::class.java, emptySet(), "pagination")

    /**
     * Looked up on first need and then reused; Volatile lets other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<SectionFeedResponse>? = null

    override fun fromJson(reader: JsonReader): SectionFeedResponse {
        // Starts at 0 rather than null because the reflective constructor takes a primitive int;
        // if "code" is absent, its bit stays set and the default replaces this 0.
        var code: Int? = 0
        var message: String? = null
        var listCard: List<Cards>? = null
        var pagination: Pagination? = null
        // All bits start set and each key read clears one (code 1, message 2, data 4, pagination
        // 8), so a set bit marks a parameter to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for code, message or data throws instead of falling
                    // back to a default; only pagination accepts null.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    listCard = listOfCardsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("listCard", "data", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    pagination = nullablePaginationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only code and data present, the mask is 0xffffffff & ~1 & ~4 = 0xfffffffa,
        // not 0xfffffff0, so the reflective branch runs and message and pagination take their
        // defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            SectionFeedResponse(
                    code = code as Int,
                    message = message as String,
                    listCard = listCard as List<Cards>,
                    pagination = pagination
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    SectionFeedResponse::
                    class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    Pagination::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter that identifies the synthetic constructor.
            localConstructor.newInstance(
                    code,
                    message,
                    listCard,
                    pagination,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionFeedResponse?) {
        if (value_ == null) {
            // Rejects a null object; callers that need JSON null wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        listOfCardsAdapter.toJson(writer, value_.listCard)
        writer.name("pagination")
        nullablePaginationAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("SectionFeedResponse").append(')')
        }
    }
}
