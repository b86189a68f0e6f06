/*
 * Reads and writes UserTopicDetail as a JSON object with string fields "key", "value" and
 * "weight", all parsed by one shared Moshi String adapter. Missing fields are replaced with empty
 * strings directly in the constructor call, so no mask or reflective constructor is needed.
 * Explicit JSON nulls still throw.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTopicDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTopicDetail>() {
    /**
     * Indexes 0, 1 and 2 from selectName correspond to "key", "value" and "weight" in the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "weight")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "key")

    override fun fromJson(reader: JsonReader): UserTopicDetail {
        var key0: String? = null
        var value0: String? = null
        var weight0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> value0 = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("value__", "value", reader)
                2 -> weight0 =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
                        reader)
                -1 -> {
                    // Names outside the options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"key":"a"}, the result has key "a", value "" and weight "".
        return UserTopicDetail(
            key = key0 ?: "",
            value = value0 ?: "",
            weight = weight0 ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: UserTopicDetail?) {
        // Null input is refused, so callers need nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value!!.key)
        writer.name("value")
        stringAdapter.toJson(writer, value!!.value)
        writer.name("weight")
        stringAdapter.toJson(writer, value!!.weight)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserTopicDetail)"
    }
}
