/*
 * Converts between JSON objects and Author using Moshi. fromJson reads the names in any order,
 * keeps each value in a local and clears that field's bit in a mask. After the object closes, it
 * calls the plain constructor when all nine fields came in, or a reflectively found
 * default-filling constructor cached in constructorRef otherwise. toJson writes all nine fields in
 * a fixed order through the two shared adapters.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Author>() {
  /**
   * The order matters: selectName returns a name's index in this list, and the when branches in
   * fromJson handle indexes 0 to 8 in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "designation",
      "email", "id", "location", "name", "photo", "twitter", "from")

  /**
   * This one String adapter serves all eight string fields, both when reading and when writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * It is filled the first time an object has missing fields. The field is volatile so that other
   * threads see the stored value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Author)"

  override fun fromJson(reader: JsonReader): Author {
    var localConstructorRef = constructorRef
    var description: String? = null
    var designation: String? = null
    var email: String? = null
    var id: Long? = 0
    var location: String? = null
    var name: String? = null
    var photo: String? = null
    var twitter: String? = null
    var from: String? = null
    // Bits 0 to 8 start set, and each is cleared when its field is read, so any bit still set
    // marks a field left to its default.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here rather than falling back to a default. A repeated name
          // overwrites the earlier value, and its bit stays cleared.
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          designation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("designation",
              "designation", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask = mask and 4.inv()
        }
        3 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and 16.inv()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 32.inv()
        }
        6 -> {
          photo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photo", "photo",
              reader)
          mask = mask and 64.inv()
        }
        7 -> {
          twitter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twitter",
              "twitter", reader)
          mask = mask and 128.inv()
        }
        8 -> {
          from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
              reader)
          mask = mask and 256.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is consumed, nested objects included, so that the loop can go on to
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is -512 only when bits 0 to 8 are all clear. For example, if "twitter" is missing,
    // bit 7 stays set and the code takes the reflective path below.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set
      return Author(
          description = description as String,
          designation = designation as String,
          email = email as String,
          id = id!!,
          location = location as String,
          name = name as String,
          photo = photo as String,
          twitter = twitter as String,
          from = from as String
      )
    }
    if (localConstructorRef == null) {
      // This finds the constructor that takes the nine values plus an Int mask and a marker, the
      // form Kotlin adds for parameters with defaults.
      localConstructorRef = Author::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Each field whose bit is still set gets its default from the constructor instead of the null
    // passed here, and the trailing null fills the marker slot.
    return localConstructorRef.newInstance(
        description,
        designation,
        email,
        id ?: 0L,
        location,
        name,
        photo,
        twitter,
        from, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: Author?) {
    // Rejecting null here lets every property below be read without checks.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("designation")
    stringAdapter.toJson(writer, value_.designation)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    writer.name("id")
    longAdapter.toJson(writer, value_.id)

    writer.name("location")
    stringAdapter.toJson(writer, value_.location)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("photo")
    stringAdapter.toJson(writer, value_.photo)

    writer.name("twitter")
    stringAdapter.toJson(writer, value_.twitter)

    writer.name("from")
    stringAdapter.toJson(writer, value_.from)

    writer.endObject()
  }
}
