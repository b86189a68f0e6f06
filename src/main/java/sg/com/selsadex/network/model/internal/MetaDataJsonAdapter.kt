/*
 * Reads and writes MetaData as JSON objects through Moshi, sharing one String adapter for all
 * three keys. fromJson reads keys in any order, skips unknown ones and clears one bit per key
 * read. A key that is present with a JSON null fails instead of falling back to the default. With
 * all keys seen it calls the constructor directly; otherwise it calls the cached, reflectively
 * found constructor that applies defaults for missing keys.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Concurrent first calls may each look up the constructor, but once one stores it here, later
   * calls reuse the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<MetaData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MetaData").append(')') }

  override fun fromJson(reader: JsonReader): MetaData {
    // Bits 0, 1 and 2 stand for name, image and description, and each stays set until its key is
    // read.
    var result: Int = -1
    var name: String? = null
    var image: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          result = result and 0x00000001.inv()
        }
        1 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          result = result and 0x00000002.inv()
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          result = result and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading only name gives -1 & ~1 = 0xfffffffe, not 0xfffffff8, so image and
    // description come from their empty-string defaults.
    return if (result == 0xfffffff8.toInt()) {
      MetaData(
          name = name as String,
          image = image as String,
          description = description as String
      )
    } else {
      val localConstructorRef = constructorRef
          ?: MetaData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructorRef.newInstance(
          name,
          image,
          description,
          result,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MetaData?) {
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
}
