/*
 * Reads and writes AuthorData as a JSON object with Moshi. fromJson matches each key against a
 * fixed option list by index and fills a nullable local for that field. toJson writes all six
 * fields in the same order. Both directions share one String adapter taken from the Moshi instance
 * at construction.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorData>() {
  /**
   * This order sets the indexes 0 to 5 that fromJson's when branches depend on; reordering one
   * without the other would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "position", "description", "imageUrl", "email", "twitter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): AuthorData {
    // Null means the key has not been read yet.
    var name: String? = null
    var position: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var email: String? = null
    var twitter: String? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a field throws instead of falling back to the default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }


        1 -> {
          position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }


        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }


        3 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
        }


        4 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }


        5 -> {
          twitter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twitter",
              "twitter", reader)
        }


        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent keys become empty strings; for example {"name":"A"} gives name "A" and five empty
    // fields.
    return AuthorData(
        name ?: "",
        position ?: "",
        description ?: "",
        imageUrl ?: "",
        email ?: "",
        twitter ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthorData?) {
    if (value == null) {
      // Only a non-null AuthorData can be written directly.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, empty strings included, so the output always has all six keys.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("position")
    stringAdapter.toJson(writer, value.position)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("twitter")
    stringAdapter.toJson(writer, value.twitter)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthorData)"
}
