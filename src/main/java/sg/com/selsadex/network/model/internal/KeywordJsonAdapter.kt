/*
 * Converts Keyword to and from JSON, reading "id" as a non-null Long and "name" as a nullable
 * String. Each key seen clears one mask bit. If both keys appeared, the plain constructor runs.
 * Otherwise a cached reflective defaults constructor supplies 0L or "" for whatever is missing.
 * toJson always writes both keys.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class KeywordJsonAdapter(moshi: Moshi) : JsonAdapter<Keyword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Keyword>? = null

  public override fun fromJson(reader: JsonReader): Keyword {
    // Declared Long? only to receive the adapter's result. It starts at 0L and is assigned only
    // non-null values, so the later !! cannot fail.
    var id: Long? = 0L

    var name: String? = ""

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id throws instead of being stored, because the id field cannot be
          // null. Name, by contrast, accepts null.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared. Example: {"id":5} leaves mask0 at
    // 0xfffffffe, so the defaults constructor gets id 5 with bit 1 still set, and name becomes "".
    return if (mask0 == 0xfffffffc.toInt()) {
      Keyword(
          id = id!!.toLong(),
          name = name
      )
    } else {
      val localConstructor: Constructor<Keyword> = this.constructorRef ?:
          Keyword::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          name,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Keyword?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Keyword)"
}
