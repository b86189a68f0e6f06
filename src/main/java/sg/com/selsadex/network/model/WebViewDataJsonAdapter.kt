/*
 * Converts WebViewData to and from a JSON object with the keys "url" and "category", using one
 * Moshi string adapter for both values. fromJson marks each key it reads in a bit mask. With both
 * keys present it calls the primary constructor. Otherwise it passes the mask to a reflectively
 * found constructor, which lets WebViewData's empty-string defaults fill the missing keys. toJson
 * always writes both keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebViewDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebViewData>() {

    /**
     * The index of each name in this list is the selectName result matched by the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "category")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    @Volatile
    private var constructorRef: Constructor<WebViewData>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WebViewData").append(')')
    }

    override fun fromJson(reader: JsonReader): WebViewData {
        var url: String? = null
        var category: String? = null
        // All bits start set. Reading "url" clears bit 0 and reading "category" clears bit 1, so
        // -4 means both keys were read. Repeated keys keep only the last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key throws instead of using the default.
                    url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    category = this.stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                    continue
                }
            }
        }
        reader.endObject()
        // Both fields present: call the primary constructor directly
        return if (mask0 == 0xfffffffc.toInt()) {
            WebViewData(
                url = url as String,
                category = category as String
            )
        } else {
            // Example: {"url":"x"} leaves mask0 at -2, so category arrives as null with bit 1 set,
            // and the built object has category "".
            val localConstructor = this.constructorRef ?:
            WebViewData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Call the synthetic constructor with the collected arguments
            localConstructor.newInstance(
                url,
                category,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WebViewData?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("category")
        this.stringAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
