/*
 * Converts OpenTag objects to and from JSON objects with the keys tag_id and tag_name, using
 * Moshi's streaming reader and writer. Reading accepts the two keys in any order, skips unknown
 * keys, and throws if either value is null or absent. Writing emits both keys in fixed order. One
 * String adapter from the supplied Moshi instance handles every value in both directions.
 */
package sg.com.selsadex.appbt.views.webView.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenTagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpenTag>() {
    /**
     * The positions here match the branches in fromJson: 0 is tag_id and 1 is tag_name, and
     * selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("tag_id","tag_name")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tag_id")

    override fun fromJson(reader: JsonReader): OpenTag {
        var tag_id: String? = null
        var tag_name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tag_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag_id",
                        "tag_id", reader)
                1 -> tag_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag_name",
                        "tag_name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after the object closes, so input like {"tag_id":"a"}
        // reaches here and throws a missing-property error for tag_name.
        return OpenTag(
                tag_id = tag_id ?: throw Util.missingProperty("tag_id", "tag_id", reader),
                tag_name = tag_name ?: throw Util.missingProperty("tag_name", "tag_name", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: OpenTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag_id")
        stringAdapter.toJson(writer, value_.tag_id)
        writer.name("tag_name")
        stringAdapter.toJson(writer, value_.tag_name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OpenTag)"
}
