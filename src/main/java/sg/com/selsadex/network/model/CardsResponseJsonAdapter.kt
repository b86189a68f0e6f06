/*
 * Converts between a JSON object with keys code, message, data and pagination and a CardsResponse,
 * where the code key feeds the status property. fromJson reads keys in any order through typed
 * delegate adapters and records in a bit mask which properties it saw. If all four were present it
 * calls the constructor directly. Otherwise it calls, by reflection, the constructor that fills
 * missing properties with their declared defaults, and caches that constructor. toJson writes all
 * four keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data",
        "pagination")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val listOfCardsAdapter: JsonAdapter<List<Cards>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Cards::class.java), emptySet(),
            "data")

    private val nullablePaginationAdapter: JsonAdapter<Pagination?> = moshi.adapter(Pagination::class.java,
        emptySet(), "pagination")

    @Volatile
    private var constructorRef: Constructor<CardsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CardsResponse)"

    override fun fromJson(reader: JsonReader): CardsResponse {
        // status starts at 0 rather than null, so the cast below never meets null; in the default
        // branch this value is ignored while bit 0 is still set.
        var status: Int? = 0
        var message: String? = null
        var data: List<Cards>? = null
        var pagination: Pagination? = null
        // Each property read clears its bit; a fully cleared mask means every property was present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any key except pagination throws instead of being
                    // stored.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    data = listOfCardsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                    mask = mask and 4.inv()
                }
                // pagination clears bit 3 even when the value read is null, so an explicit null
                // replaces the default instead of falling back to it.
                3 ->
                    pagination = nullablePaginationAdapter.fromJson(reader).also { mask = mask and
                            8.inv()
                    }
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields in the payload
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Four cleared low bits give 0xfffffff0. For example, a payload without pagination leaves
        // mask at 0xfffffff8 and takes the else branch, where bit 3 makes the constructor use the
        // pagination default.
        return if (mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST", "USELESS_CAST")
            CardsResponse(
                status as Int,
                message as String,
                data as List<Cards>,
                pagination
            )
        } else {
            // The lookup is lazy, and two threads may both resolve it, which only repeats work.
            val localConstructor: Constructor<CardsResponse> = this.constructorRef ?:
                    CardsResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, List::class.java, Pagination::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask and trailing null fill the Int and marker parameters requested above, and
            // set bits select declared defaults.
            localConstructor.newInstance(
                status,
                message,
                data,
                pagination,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        listOfCardsAdapter.toJson(writer, value_.data)
        writer.name("pagination")
        nullablePaginationAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }
}
