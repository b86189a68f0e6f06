/*
 * Converts SearchAutoCompleteData to and from a JSON object for Moshi. fromJson walks the object's
 * names, reads each known one with a shared String adapter and records in a bit mask which ones it
 * saw. If all three were seen, it builds the object directly. Otherwise it goes through Kotlin's
 * synthetic defaults constructor, so the unseen fields get their declared defaults. That
 * constructor is looked up reflectively once and cached in constructorRef. toJson always writes
 * all three fields.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchAutoCompleteDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchAutoCompleteData>() {
    /**
     * The index order here matches the when branches in fromJson: 0 is headline, 1 is documentId
     * and 2 is articleUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("headline",
            "documentId", "articleUrl")
    /**
     * One String adapter serves all three fields; the last argument only names the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "headline")
    @Volatile
    private var constructorRef: Constructor<SearchAutoCompleteData>? = null
    override fun fromJson(reader: JsonReader): SearchAutoCompleteData {
        var headline: String? = null
        var documentId: String? = null
        var articleUrl: String? = null
        reader.beginObject()
        // Bit i stays set while parameter i is missing; for example, JSON with only headline ends
        // as 0xfffffffe, which tells the defaults constructor to fill documentId and articleUrl.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // the property is non-null.
                    headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
                            "headline", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
                            "documentId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    articleUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleUrl",
                            "articleUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value are consumed, so nested objects under
                    // unknown keys do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the three low bits cleared, meaning every field was present, so
        // the casts below cannot fail.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters of the default constructor are provided, call it immediately.
            SearchAutoCompleteData(
                    headline = headline as String,
                    documentId = documentId as String,
                    articleUrl = articleUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchAutoCompleteData> =
                    this.constructorRef ?: SearchAutoCompleteData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with defaults; the
            // trailing null fills the marker parameter of the synthetic signature.
            localConstructor.newInstance(
                    headline,
                    documentId,
                    articleUrl,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws here, so callers that write nullable values must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchAutoCompleteData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("articleUrl")
        stringAdapter.toJson(writer, value_.articleUrl)
        writer.endObject()
    }

    /**
     * 47 is only a capacity hint for the builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchAutoCompleteData").append(')')
    }
}
