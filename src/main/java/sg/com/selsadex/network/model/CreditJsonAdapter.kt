/*
 * Converts Credit to and from JSON objects with the keys name, type and order, using Moshi.
 * fromJson reads the keys in any order into locals and clears one bit of mask0 for each key it
 * sees. If all three keys arrived, it calls the Credit constructor directly. Otherwise it calls
 * the Kotlin defaults constructor by reflection, cached in constructorRef, so each absent key
 * takes its declared default. toJson always writes all three keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Credit>() {
  /**
   * The position of each name is the branch number that selectName returns in fromJson, so this
   * list and the when branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<Credit>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Credit").append(')') }

  override fun fromJson(reader: JsonReader): Credit {
    var name: String? = null
    var type: String? = null
    var order: Int? = 0
    // Bits 0, 1 and 2 stand for name, type and order, and a set bit means that key was not seen.
    // Example: JSON with only name leaves mask0 at -1 and 0xfffffffe, which is -2, so type and
    // order take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for any of the three keys throws instead of falling back to a default; a
            // repeated key overwrites the earlier value.
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
                reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -8 only when bits 0 to 2 were all cleared, meaning every key arrived and no
    // default is needed.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Credit(
          name = name as String,
          type = type as String,
          order = order as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Credit> = this.constructorRef ?:
          Credit::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the marker parameter. An absent order is still passed as 0, but
      // its set bit makes the constructor ignore that value.
      return localConstructor.newInstance(
          name,
          type,
          order,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Credit?) {
    if (value_ == null) {
      // Nullable values must be wrapped with nullSafe(), which handles null before this adapter is
      // reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
