/*
 * Converts Credit objects to and from JSON objects with the keys name, type and order. fromJson
 * reads the keys in any order and clears one mask bit for each key it sees. If every key was
 * present, it calls the plain constructor. Otherwise it passes the mask to a defaults constructor,
 * which it finds by reflection and caches. toJson writes all three keys in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditJsonAdapter(moshi: Moshi) : JsonAdapter<Credit>() {
    /**
     * selectName returns the index of a name in this list, so this order fixes the when branches
     * and mask bits below: name is bit value 1, type 2 and order 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "order")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<Credit>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Credit)"

    override fun fromJson(reader: JsonReader): Credit {
        var name: String? = null
        var type: String? = null
        var order: Int? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 becomes -8 only when all three low bits are cleared; a key sent as JSON null still
        // counts as present, so its property stays null.
        if (mask == -8) {
            return Credit(
                name = name,
                type = type,
                order = order
            )
        }
        // Some properties are missing, so use the synthetic constructor that applies defaults
        val localConstructor: Constructor<Credit> = this.constructorRef
            ?: Credit::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only name and order gives mask -6, which leaves bit value 2 set, so
        // the constructor supplies type's default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(name, type, order, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Credit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.endObject()
    }
}
