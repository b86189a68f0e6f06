/*
 * Converts MetaData to and from a JSON object with the keys name, image and description. fromJson
 * matches each key against the options table and records in a bit mask which fields were read. It
 * then builds the object either with the plain constructor or with a cached reflective constructor
 * that fills absent fields with their defaults. toJson writes all three keys in a fixed order.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MetaDataJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<MetaData>() {
    /**
     * The index order (0 name, 1 image, 2 description) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "image", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Looked up and stored the first time a key is absent; volatile so other threads see the
     * stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MetaData>? = null

    override fun fromJson(reader: JsonReader): MetaData {
        var name: String? = null
        var image: String? = null
        var description: String? = null
        // Each cleared bit marks a field read from the JSON; set bits fall back to defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key not in options yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null throws instead of taking the default.
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    // Clears bit 0; the image and description branches clear bits 1 and 2.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    image = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With all three keys read, -1 has bits 0 to 2 cleared, giving 0xfffffff8. If only name is
        // read, the mask is 0xfffffffe, so the else branch runs and image and description get
        // defaults.
        @Suppress("UNCHECKED_CAST")
        return if (mask == 0xfffffff8.toInt()) {
            MetaData(
                    name = name as String,
                    image = image as String,
                    description = description as String
            )
        } else {
            // The defaults constructor takes the mask and a marker; each set bit makes it ignore
            // the passed null and use that field's default.
            val localConstructor: Constructor<MetaData> = this.constructorRef ?:
            MetaData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                    name,
                    image,
                    description,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaData?) {
        // Top-level nulls are rejected here; wrapping the adapter with nullSafe() handles them
        // before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MetaData").append(')')
    }
}
