/*
 * Reads and writes Package as JSON objects through Moshi, with one nullable String adapter for
 * both keys, so an explicit JSON null is kept as null. Missing keys are tracked in a bitmask. When
 * either key is absent, fromJson uses the cached reflective constructor, which fills the absent
 * ones with their empty-string defaults.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Package>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<Package>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Package").append(')') }

  override fun fromJson(reader: JsonReader): Package {
    // Bit 0 marks id and bit 1 marks name as not yet read.
    var result: Int = -1
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          result = result and 0x00000001.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          result = result and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue both run so the reader moves past the whole unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":null} clears only bit 0, giving 0xfffffffe, so id stays null while name
    // defaults to an empty string.
    return if (result == 0xfffffffc.toInt()) {
      Package(
          id = id,
          name = name
      )
    } else {
      val localConstructorRef = constructorRef
          ?: Package::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructorRef.newInstance(
          id,
          name,
          result,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Package?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
