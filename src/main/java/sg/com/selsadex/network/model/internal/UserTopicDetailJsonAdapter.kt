/*
 * Converts between a JSON object with "key", "value" and "weight" strings and UserTopicDetail,
 * using one shared String adapter for all three. Decoding records each name seen by clearing a bit
 * in mask0. When all three arrived it builds with the primary constructor. Otherwise it uses the
 * cached default-argument constructor, so missing fields become empty strings.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserTopicDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserTopicDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "weight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun toString(): String = "GeneratedJsonAdapter(UserTopicDetail)"

  public override fun fromJson(reader: JsonReader): UserTopicDetail {
    var key: String? = null
    var value: String? = null
    var weight: String? = null
    // Bit 0 tracks key, bit 1 tracks value and bit 2 tracks weight, and a bit left set tells the
    // default-argument constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("value__", "value", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          weight = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("weight", "weight", reader)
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
    // With all three read the mask is 0xfffffff8. If only key and weight were read, mask0 is
    // 0xfffffffa, bit 1 stays set, and value takes its default empty string through the reflective
    // branch.
    return if (mask0 == 0xfffffff8.toInt()) {
      UserTopicDetail(
        key = key as String,
        value = value as String,
        weight = weight as String
      )
    } else {
      val localConstructor: Constructor<UserTopicDetail> = this.constructorRef ?:
          UserTopicDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        key,
        value,
        weight,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserTopicDetail?) {
    // Output always carries all three names, so an object decoded with defaults is written back
    // with explicit empty strings.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("weight")
    stringAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<UserTopicDetail>? = null
}
