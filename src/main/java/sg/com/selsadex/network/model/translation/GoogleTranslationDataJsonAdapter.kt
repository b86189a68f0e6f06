/*
 * Converts the translation payload, whose only field is the translations list, between JSON and
 * GoogleTranslationData. Each list element is delegated to a List<GoogleTranslation> adapter
 * obtained from Moshi, and unknown keys are discarded.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [GoogleTranslationData].
 * Handles the conversion to and from JSON.
 */
class GoogleTranslationDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleTranslationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("translations")
    
    private val listOfGoogleTranslationAdapter: JsonAdapter<List<GoogleTranslation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GoogleTranslation::class.java), emptySet(), "translations")

    override fun fromJson(reader: JsonReader): GoogleTranslationData {
        var translations: List<GoogleTranslation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, so {"translations": null} is an error, while
                // [] yields an empty list.
                0 -> translations = listOfGoogleTranslationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translations", "translations", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that is absent altogether is reported separately from a null value, so {} throws a
        // missing-property error.
        if (translations == null) throw Util.missingProperty("translations", "translations", reader)
        return GoogleTranslationData(translations)
    }

    override fun toJson(writer: JsonWriter, value_: GoogleTranslationData?) {
        // Only non-null values are written, and wrapping with nullSafe() allows null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("translations")
        listOfGoogleTranslationAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(GoogleTranslationData)"
}
