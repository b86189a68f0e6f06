/*
 * Reads and writes Pagination as a JSON object with integer keys "current" and "next", sending
 * each number through one Int adapter from Moshi. fromJson records which keys appeared in a bit
 * mask. When both keys appeared it calls the plain constructor; otherwise it calls, by reflection,
 * the constructor that applies Kotlin defaults, and caches that constructor in constructorRef.
 * toJson always writes both keys in fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaginationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pagination>() {
    /**
     * selectName returns the index in this list, so the when branches below rely on 0 meaning
     * current and 1 meaning next.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "next")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "current")

  @Volatile
  private var constructorRef: Constructor<Pagination>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("Pagination").append(')')
        }

    override fun fromJson(reader: JsonReader): Pagination {
        var current: Int? = 0
        var next: Int? = 0
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped along with their value; an explicit JSON
            // null for a known key throws rather than falling back to the default.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also {
                    reader.skipValue()
                }
                0 -> {
                    current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
                            "current", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    next = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next", "next",
                            reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with only the two low bits cleared, so this matches only when both keys
        // were read, e.g. {"current":1,"next":2}.
        if (mask == 0xfffffffc.toInt()) {
            return Pagination(
                current!!,
                next!!
            )
        }
        constructorRef ?: run {
            constructorRef = Pagination::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef!!
        }
        // Set bits in mask select the default for that parameter: for {"current":3} mask is
        // 0xfffffffe, so next takes its default 0 and the placeholder passed for it is ignored.
        return constructorRef!!.newInstance(
            current,
            next,
            mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Pagination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        intAdapter.toJson(writer, value.current)
        writer.name("next")
        intAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
