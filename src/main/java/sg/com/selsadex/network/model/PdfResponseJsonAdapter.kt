/*
 * Converts PdfResponse to and from a JSON object, with one child adapter per value type, so
 * message and resultCode share the String adapter. fromJson reads keys in any order into nullable
 * locals and throws on an explicit JSON null for any field. It skips unknown keys and fills absent
 * ones with 0, an empty string or an empty list. toJson writes all four keys in a fixed order and
 * refuses a null top-level value.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PdfResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PdfResponse>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("status", "message", "data", "resultCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Types.newParameterizedType builds the List<PdfBundle> type at runtime, because
     * List::class.java alone loses the element type to erasure.
     */
    private val listOfPdfBundleAdapter: JsonAdapter<List<PdfBundle>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PdfBundle::class.java),
                    emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(PdfResponse)"

    override fun fromJson(reader: JsonReader): PdfResponse {
        var status: Int? = null
        var message: String? = null
        var data: List<PdfBundle>? = null
        var resultCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                // The first argument names the property as data_ in the thrown exception, and the
                // second gives the JSON key data.
                2 -> data = listOfPdfBundleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                3 -> resultCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
                    "resultCode", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PdfResponse(
            status = status ?: 0,
            message = message ?: "",
            data = data ?: emptyList(),
            resultCode = resultCode ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: PdfResponse?) {
        // A nullable value must go through nullSafe(), which writes JSON null itself before this
        // adapter is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        listOfPdfBundleAdapter.toJson(writer, value.data)
        writer.name("resultCode")
        stringAdapter.toJson(writer, value.resultCode)
        writer.endObject()
    }
}
