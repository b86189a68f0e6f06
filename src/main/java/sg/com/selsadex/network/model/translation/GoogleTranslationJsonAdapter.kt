/*
 * Maps a single translation object to GoogleTranslation and back, reading only translatedText and
 * skipping every other key.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [GoogleTranslation].
 * Handles the conversion to and from JSON.
 */
class GoogleTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleTranslation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("translatedText")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "translatedText")

    override fun fromJson(reader: JsonReader): GoogleTranslation {
        var translatedText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for translatedText raises an unexpected-null error, and when the key
                // is repeated the last value is kept.
                0 -> translatedText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translatedText", "translatedText", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If translatedText never appeared, as in {"other":1}, reading ends with a
        // missing-property error instead of returning an object.
        if (translatedText == null) throw Util.missingProperty("translatedText", "translatedText", reader)
        return GoogleTranslation(translatedText)
    }

    override fun toJson(writer: JsonWriter, value_: GoogleTranslation?) {
        // Null input throws, and wrapping with nullSafe() allows null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("translatedText")
        stringAdapter.toJson(writer, value_.translatedText)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(GoogleTranslation)"
}
