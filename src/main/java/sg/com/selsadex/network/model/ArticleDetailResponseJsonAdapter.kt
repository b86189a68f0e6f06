/*
 * Converts ArticleDetailResponse to and from a JSON object with the keys code, data and message,
 * handing each value to a per-type adapter taken from Moshi. fromJson reads keys in any order,
 * records in a bitmask which ones it has seen, and then either calls the primary constructor when
 * all three were read or falls back to a reflective defaults constructor, cached in a volatile
 * field, that receives the mask. toJson writes all three keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for ArticleDetailResponse
 */
class ArticleDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDetailResponse>() {

    /**
     * The order of these names sets the indices 0, 1 and 2 that selectName returns, so reordering
     * them means updating the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val articleDetailAdapter: JsonAdapter<ArticleDetail> = moshi.adapter(ArticleDetail::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Looked up on the first fromJson that needs it; volatile so other threads see the cached
     * value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleDetailResponse>? = null

    override fun fromJson(reader: JsonReader): ArticleDetailResponse {
        // The starting values are placeholders only; when a key is absent, the mask makes the
        // constructor use the declared default instead.
        var code: Int? = 0
        var data: ArticleDetail? = null
        var message: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default;
                    // only a missing key gets the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    data = articleDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, so all three keys were read; for example, missing
        // "message" leaves -4, with bit 2 still set.
        if (mask0 == -8) {
            return ArticleDetailResponse(
                code = code as Int,
                data = data as ArticleDetail,
                message = message as String
            )
        }
        // Some properties are missing, so use the defaults constructor.
        val localConstructor: Constructor<ArticleDetailResponse> = this.constructorRef
            ?: ArticleDetailResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                ArticleDetail::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A set bit in mask0 tells the constructor to use that parameter's default, so with mask
        // -4 message gets its default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(code, data, message, mask0, null)
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ArticleDetailResponse").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, even when its value equals the default.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        articleDetailAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
