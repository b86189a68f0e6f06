/*
 * Converts UserProfile to and from a JSON object with one "anonId" string field, using Moshi's
 * streaming reader and writer.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfile>() {
    /**
     * The options let selectName match "anonId" as index 0 without building the name string; any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("anonId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "anonId")

    override fun fromJson(reader: JsonReader): UserProfile {
        var anonId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null "anonId" throws here instead of taking the default.
                0 -> anonId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("anonId", "anonId", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "anonId" takes the default.
        return if (anonId == null) UserProfile() else UserProfile(anonId)
    }

    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anonId")
        stringAdapter.toJson(writer, value.anonId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProfile)"
    }
}
