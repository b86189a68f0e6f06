/*
 * Converts SearchAutoCompleteResponse to and from JSON for Moshi, mapping the JSON key data onto
 * listSearchData. fromJson reads code with an Int adapter, message with a String adapter and data
 * with a List adapter for SearchAutoCompleteData elements, clearing one mask bit for each field it
 * finds. When all three arrived, it calls the primary constructor. Otherwise the reflectively
 * found defaults constructor, cached in constructorRef, fills the missing fields from their
 * declared defaults. toJson writes all three fields, with the list under data.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchAutoCompleteResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchAutoCompleteResponse>() {
    /**
     * Option indices 0, 1 and 2 drive the when branches and the mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")
    /**
     * Built from a parameterized List type, so Moshi decodes each element with whatever adapter it
     * has for SearchAutoCompleteData; the last argument only labels errors.
     */
    private val listOfSearchAutoCompleteDataAdapter: JsonAdapter<List<SearchAutoCompleteData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SearchAutoCompleteData::class.java), emptySet(), "listSearchData")
    @Volatile
    private var constructorRef: Constructor<SearchAutoCompleteResponse>? = null
    override fun fromJson(reader: JsonReader): SearchAutoCompleteResponse {
        // code is a primitive, so it starts at 0 rather than null; the mask, not this value,
        // records whether code was actually read.
        var code: Int = 0
        var message: String? = null
        var listSearchData: List<SearchAutoCompleteData>? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for code throws instead of becoming 0.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    listSearchData = listOfSearchAutoCompleteDataAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("listSearchData", "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, so the server can add fields without
                    // breaking parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only code and data clears bits 0 and 2, leaving mask0 at
        // 0xfffffffa; that takes the else branch, and message becomes an empty string.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters of the default constructor are provided, call it immediately.
            SearchAutoCompleteResponse(
                    code = code,
                    message = message as String,
                    listSearchData = listSearchData as List<SearchAutoCompleteData>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchAutoCompleteResponse> =
                    this.constructorRef ?:
                    SearchAutoCompleteResponse::class.java.getDeclaredConstructor(Int::class.java,
                            String::class.java, List::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 goes in the Int slot after the three fields; null fills the marker parameter
            // that Util.DEFAULT_CONSTRUCTOR_MARKER stands for in the lookup.
            localConstructor.newInstance(
                    code,
                    message,
                    listSearchData,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchAutoCompleteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        // The list is written under data, not listSearchData, so output round-trips through
        // fromJson.
        listOfSearchAutoCompleteDataAdapter.toJson(writer, value_.listSearchData)
        writer.endObject()
    }

    /**
     * 56 is only a capacity hint; the result reads
     * GeneratedJsonAdapter(SearchAutoCompleteResponse).
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SearchAutoCompleteResponse").append(')')
    }
}
