/*
 * Converts SearchCategoryResponse to and from JSON using Moshi, reading the nested category list
 * through a parameterized List adapter. fromJson reads code, data and message in any order and
 * skips unknown keys. It clears one mask bit for each property it reads. With all three bits
 * cleared it calls the primary constructor; otherwise the Kotlin defaults constructor fills in the
 * missing properties. toJson writes all three fields.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCategoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCategoryResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "data", "message"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    /**
     * Built for List<SearchCategory>, so each element is read and written by the adapter Moshi
     * supplies for SearchCategory.
     */
    private val listOfSearchCategoryAdapter: JsonAdapter<List<SearchCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchCategory::class.java),
            emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    @Volatile
    private var constructorRef: Constructor<SearchCategoryResponse>? = null

    public override fun fromJson(reader: JsonReader): SearchCategoryResponse {
        var data_: List<SearchCategory>? = null
        var message: String? = null
        reader.beginObject()
        var mask0 = -1
        // Starts as 0 rather than null. When the key is absent, its mask bit stays set and the
        // defaults constructor ignores this value.
        var code: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null list throws, reporting the Kotlin name data_ and the JSON name
                    // data. An empty array is accepted.
                    data_ = listOfSearchCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0, 1 and 2 were all cleared. For example, a missing message leaves
        // bit 2 set, giving mask -4, so the else branch supplies message's default.
        return if (mask0 == 0xfffffff8.toInt()) {
            SearchCategoryResponse(
                code!!, data_!!, message!!)
        }
        else {
            val localConstructor: Constructor<SearchCategoryResponse> = this.constructorRef ?:
                SearchCategoryResponse::class.java.getDeclaredConstructor(Int::class.java, List::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that marks this as the synthetic
            // defaults constructor.
            localConstructor.newInstance(code, data_, message, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: SearchCategoryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        listOfSearchCategoryAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SearchCategoryResponse")
        append(')')
    }
}
