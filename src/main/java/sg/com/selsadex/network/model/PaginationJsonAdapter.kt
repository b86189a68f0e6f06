/*
 * Converts between JSON objects with integer keys current and next and Pagination values. fromJson
 * reads the object once and clears one mask bit for each key it finds. If both keys appeared it
 * uses the primary constructor; otherwise it uses a constructor found by reflection that takes the
 * mask, and caches it after the first lookup. toJson writes both keys in a fixed order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Type Adapter to convert json to Pagination class
 */
class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
    /**
     * selectName returns 0 for current and 1 for next, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "next")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "current")

    @Volatile private var constructorRef: Constructor<Pagination>? = null

    override fun fromJson(reader: JsonReader): Pagination {
        var current: Int? = 0
        var next: Int? = 0
        // Bit 0 stands for current and bit 1 for next; a set bit means that key was not read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for current throws instead of being stored.
                    current = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("current", "current", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    next = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("next", "next", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys clears bits 0 and 1 of -1, which gives -4. For example, {"current":2}
        // leaves -2, so the reflective branch runs.
        return if (mask == 0xfffffffc.toInt()) {
            Pagination(
                    current = current as Int,
                    next = next as Int
            )
        } else {
            val localConstructor = this.constructorRef ?:
            Pagination::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The two trailing arguments are the mask, whose set bits select Kotlin default
            // values, and null for the marker parameter.
            localConstructor.newInstance(
                    current,
                    next,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Pagination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("current")
        intAdapter.toJson(writer, value_.current)
        writer.name("next")
        intAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Pagination)"
}
