/*
 * Converts Author objects to and from JSON objects with Moshi, reading nine known keys and
 * skipping any others. fromJson records which keys it saw in a bit mask. When all nine appear it
 * calls Author's regular constructor; otherwise it passes the mask to Kotlin's synthetic
 * default-argument constructor, so absent properties take Author's declared defaults. That
 * constructor is looked up reflectively once and then cached in constructorRef. toJson writes all
 * nine keys in the same order as the options list.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Author>() {
  /**
   * The position of each key in this list is what selectName returns, so the when branches and
   * mask bits in fromJson depend on this exact order. The JSON key twitterHandler fills the
   * twitter property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "designation",
      "email", "id", "location", "name", "photo", "twitterHandler", "from")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Cached after the first reflective lookup, and volatile so a reference written by one thread is
   * seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  public override fun fromJson(reader: JsonReader): Author {
    // Starts with all bits set, and each key read clears its own bit (description is bit 0 through
    // from at bit 8), so a bit still set marks a property to default.
    var mask0 = -1
    var description: String? = null
    var designation: String? = null
    var email: String? = null
    // Placeholder only: when id is absent, bit 3 stays set and the synthetic constructor uses the
    // default instead of this value.
    var id: Long? = 0L
    var location: String? = null
    var name: String? = null
    var photo: String? = null
    var twitterHandler: String? = null
    var from: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          designation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          id = longAdapter.fromJson(reader)
          // A JSON null for id is rejected here because id is a non-null Long.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          photo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          twitterHandler = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }

        8 -> {
          from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All nine low bits cleared gives 0xfffffe00, meaning every key was present and no default is
    // needed. For example, missing only photo leaves bit 6 set, giving 0xfffffe40, which takes the
    // else branch.
    if (mask0 == 0xfffffe00.toInt()) {
      return Author(
          description = description,
          designation = designation,
          email = email,
          id = id!!,
          location = location,
          name = name,
          photo = photo,
          twitter = twitterHandler,
          from = from
      )
    } else {
      val localConstructor: Constructor<Author>? = this.constructorRef
      val constructorRef: Constructor<Author> =
          if (localConstructor == null) {
            Author::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
          } else {
            localConstructor
          }
      // The trailing null fills the DefaultConstructorMarker slot, and mask0 tells the constructor
      // which arguments to replace with defaults.
      return constructorRef.newInstance(description, designation, email, id, location,
          name, photo, twitterHandler, from, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: Author?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("designation")
    nullableStringAdapter.toJson(writer, value_.designation)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value_.photo)
    writer.name("twitterHandler")
    nullableStringAdapter.toJson(writer, value_.twitter)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value_.from)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Author")
      append(')')
    }
}
