/*
 * Converts between a JSON object holding a single "point" string and BulletPoints. fromJson
 * records in one mask bit whether "point" appeared. It then builds the object directly, or, when
 * "point" was missing, through a cached reflective constructor that applies the default. toJson
 * always writes the one field.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BulletPointsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BulletPoints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("point")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "point")

  @Volatile
  private var constructorRef: Constructor<BulletPoints>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BulletPoints)"

  override fun fromJson(reader: JsonReader): BulletPoints {
    var localConstructorRef = constructorRef
    var point: String? = null
    // Bit 0 is cleared when "point" is read, so a missing key leaves the mask at -1.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          point = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "point",
              reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -2, which holds only once "point" was read, so the plain constructor gets a
    // real value.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      return BulletPoints(
          point = point as String
      )
    }
    if (localConstructorRef == null) {
      // The extra Int mask lets Kotlin put in the default for point when bit 0 is set; for
      // example, {} gives mask -1 and an empty point.
      localConstructorRef = BulletPoints::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(
        point,
        mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: BulletPoints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("point")
    stringAdapter.toJson(writer, value_.point)

    writer.endObject()
  }
}
