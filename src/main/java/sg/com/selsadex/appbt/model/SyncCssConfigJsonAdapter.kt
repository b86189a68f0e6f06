/*
 * Converts SyncCssConfig to and from a JSON object with four string fields under snake_case names.
 * Reading walks the object once, matches each name against a precomputed option table, stores the
 * string and clears one bit in a mask. Afterwards the mask picks either the plain constructor or a
 * defaults constructor that is found by reflection once and then cached. Writing emits all four
 * fields in a fixed order.
 */
package sg.com.selsadex.appbt.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class SyncCssConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncCssConfig>() {

    /**
     * Set by the first read that lacks a field. Volatile so other threads see the cached
     * constructor; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SyncCssConfig>? = null

    /**
     * The order here fixes the indexes selectName returns, so the cases 0 to 3 below must follow
     * this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "css_url_main",
        "css_url_day",
        "css_url_night",
        "css_version"
    )

    /**
     * One shared String adapter reads and writes all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "cssUrlMain"
    )

    override fun fromJson(reader: JsonReader): SyncCssConfig {
        // Starts with every bit set, and each field read clears its bit (1, 2, 4 or 8). When all
        // four arrive the result is -1 with the low four bits cleared, which is -16.
        var mask0 = -1
        var cssUrlMain: String? = null
        var cssUrlDay: String? = null
        var cssUrlNight: String? = null
        var cssVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of being stored, so a field that was read is
                    // never null.
                    cssUrlMain =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cssUrlMain", "css_url_main", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cssUrlDay =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cssUrlDay", "css_url_day", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cssUrlNight =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cssUrlNight", "css_url_night", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    cssVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cssVersion", "css_version", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON holding only css_version leaves the mask at -1 with bit 8 cleared, which
        // is -9 and not -16, so the defaults path runs.
        if (mask0 == -16) {
            return SyncCssConfig(
                cssUrlMain as String,
                cssUrlDay as String,
                cssUrlNight as String,
                cssVersion as String
            )
        }
        // Some properties were absent, so the defaults constructor fills them in.
        val localConstructor: Constructor<SyncCssConfig> = this.constructorRef
            ?: SyncCssConfig::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The defaults constructor takes the mask as a bit set; each set low bit marks a parameter
        // to fill from its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            cssUrlMain,
            cssUrlDay,
            cssUrlNight,
            cssVersion,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SyncCssConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written whatever its value, so the output always has all four keys.
        writer.name("css_url_main")
        stringAdapter.toJson(writer, value.cssUrlMain)

        writer.name("css_url_day")
        stringAdapter.toJson(writer, value.cssUrlDay)

        writer.name("css_url_night")
        stringAdapter.toJson(writer, value.cssUrlNight)

        writer.name("css_version")
        stringAdapter.toJson(writer, value.cssVersion)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SyncCssConfig)"
}
