/*
 * Converts DataResponse objects with a given payload type to and from JSON with the keys code,
 * message and data. The constructor receives the concrete type for T and builds an adapter for it.
 * fromJson and toJson use that adapter for data, next to fixed adapters for code and message. No
 * property has a default, so fromJson needs no mask: any missing key leaves its property null.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DataResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DataResponse<T>>() {
    init {
        // types holds the actual argument for T, for example [List<Credit>] for
        // DataResponse<List<Credit>>, so exactly one entry must exist for types[0] below.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Resolves T to its own adapter, so data is parsed by whatever adapter the Moshi instance
     * returns for that type.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(DataResponse)"

    override fun fromJson(reader: JsonReader): DataResponse<T> {
        var code: Int? = null
        var message: String? = null
        var data: T? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DataResponse(
            code = code,
            message = message,
            data = data
        )
    }

    /**
     * Throws on a null response itself, but null properties go through the nullable adapters; all
     * three keys are named in the same order every time.
     */
    override fun toJson(writer: JsonWriter, value_: DataResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
