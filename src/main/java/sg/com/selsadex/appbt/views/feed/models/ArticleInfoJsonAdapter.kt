/*
 * Reads and writes ArticleInfo as a JSON object with the keys id, url, from, sectionName and
 * isPaid using Moshi. fromJson matches each key against a prepared options table and reads the
 * value with a shared String or Boolean adapter. It also clears one bit in a mask for each key it
 * sees. After the object closes, the mask decides between calling the primary constructor and a
 * reflective call to the Kotlin defaults constructor, which is cached in a field. toJson writes
 * all five keys in a fixed order and throws on a null value.
 */
package sg.com.selsadex.appbt.views.feed.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfo>() {
    /**
     * The index order here is the order that selectName returns, so it must match the when
     * branches 0 to 4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "from",
        "sectionName", "isPaid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isPaid")

    /**
     * Filled lazily the first time an object arrives with a key missing; concurrent first calls
     * may each do the lookup before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleInfo>? = null

    override fun fromJson(reader: JsonReader): ArticleInfo {
        var id: String? = null
        var url: String? = null
        var from: String? = null
        var sectionName: String? = null
        var isPaid: Boolean? = false
        // All bits start set; bits 0 to 4 stand for id, url, from, sectionName and isPaid, and
        // each bit is cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any known key throws instead of falling back to a
                    // default.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    from = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("from", "from", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sectionName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionName", "sectionName", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isPaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaid", "isPaid", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so this holds only when every key
        // appeared; for example, a body missing isPaid leaves the mask at 0xfffffff0 and takes the
        // else branch.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArticleInfo(
                id = id as String,
                url = url as String,
                from = from as String,
                sectionName = sectionName as String,
                isPaid = isPaid as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor then
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArticleInfo> = this.constructorRef ?:
            ArticleInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Each bit still set in mask0 makes the defaults constructor use the declared default
            // for that parameter instead of the passed placeholder value, such as false or null;
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(
                id,
                url,
                from,
                sectionName,
                isPaid,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("sectionName")
        stringAdapter.toJson(writer, value.sectionName)
        writer.name("isPaid")
        booleanAdapter.toJson(writer, value.isPaid)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ArticleInfo").append(')')
    }
}
