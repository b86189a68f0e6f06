/*
 * Reads and writes TopicDetail JSON with one shared string adapter for code, name and weight, and
 * that adapter rejects JSON null for each of them. fromJson clears one mask bit per key seen and
 * uses the plain constructor only when all three keys were present. Otherwise it uses a reflective
 * defaults constructor, cached in constructorRef, so the missing strings take their empty
 * defaults.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TopicDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TopicDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "weight")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    @Volatile
    private var constructorRef: Constructor<TopicDetail>? = null

    override fun fromJson(reader: JsonReader): TopicDetail {
        var code: String? = null
        var name: String? = null
        var weight: String? = null
        // Each cleared bit marks a parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order code, name, weight; unknown keys are skipped along
            // with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; an explicit null throws, naming
                    // the property and key.
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    weight = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weight", "weight", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All parameters present: use the primary constructor, otherwise the synthetic defaults one
        return if (mask == 0xfffffff8.toInt()) {
            TopicDetail(
                code = code as String,
                name = name as String,
                weight = weight as String
            )
        } else {
            // With only code present the mask is 0xfffffffe, so name and weight take their
            // empty-string defaults while code keeps the value read.
            val localConstructor: Constructor<TopicDetail> =
                this.constructorRef ?: TopicDetail::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null fills the marker parameter that selects the synthetic constructor.
            localConstructor.newInstance(code, name, weight, mask, null)
        }
    }

    /**
     * Always writes all three keys in a fixed order, empty strings included.
     */
    override fun toJson(writer: JsonWriter, value_: TopicDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("weight")
        stringAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }

    /**
     * The 47 is only an initial capacity for the builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TopicDetail").append(')')
    }
}
