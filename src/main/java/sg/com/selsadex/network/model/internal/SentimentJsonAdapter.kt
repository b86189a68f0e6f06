/*
 * Reads and writes Sentiment as a JSON object with the keys keywords and provider, both handled by
 * one shared nullable String adapter. Parsing tracks in a two-bit mask which keys appeared. An
 * absent key therefore gets the class default, while an explicit JSON null yields null. Writing
 * emits both keys every time.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentimentJsonAdapter(moshi: Moshi) : JsonAdapter<Sentiment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keywords",
            "provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "keywords")

    @Volatile
    private var constructorRef: Constructor<Sentiment>? = null

    override fun fromJson(reader: JsonReader): Sentiment {
        var mask0 = -1
        var keywords: String? = null
        var provider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. A repeated key overwrites the earlier value and clears the
            // same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    keywords = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared; e.g. JSON with only keywords leaves
        // mask0 at 0xfffffffe, so control falls through to the defaults constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            return Sentiment(keywords, provider)
        }
        // This constructor applies the default for each parameter whose mask bit is still set. It
        // is found by reflection on first use and reused afterwards.
        val localConstructor: Constructor<Sentiment> = this.constructorRef ?:
                Sentiment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(keywords, provider, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Sentiment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keywords")
        nullableStringAdapter.toJson(writer, value_.keywords)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("Sentiment").append(')')
        }
}
