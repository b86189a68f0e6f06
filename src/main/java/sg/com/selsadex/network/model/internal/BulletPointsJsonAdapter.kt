/*
 * Reads and writes a BulletPoints as a JSON object with the single key point, skipping unknown
 * keys. fromJson clears bit 0 of a mask when point is read. If point was seen, the plain
 * constructor runs. Otherwise the cached synthetic default constructor is called, so point gets
 * its declared default of empty text.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BulletPointsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BulletPoints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("point")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "point")

  @Volatile
  private var constructorRef: Constructor<BulletPoints>? = null

  public override fun fromJson(reader: JsonReader): BulletPoints {
    var mask0 = 0xffffffff.toInt()
    var point: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          point = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, so point appeared. This holds even when its value
    // was JSON null, which then stays null instead of defaulting.
    if (mask0 == 0xfffffffe.toInt()) {
      return BulletPoints(
          point = point
      )
    } else {
      val localConstructor: Constructor<BulletPoints>? = this.constructorRef
      val constructorRef: Constructor<BulletPoints> =
          if (localConstructor == null) {
            BulletPoints::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
          } else {
            localConstructor
          }
      // mask0 is still 0xffffffff here, so the constructor substitutes the default for point. The
      // null argument fills the marker parameter.
      return constructorRef.newInstance(point, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: BulletPoints?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("point")
    nullableStringAdapter.toJson(writer, value_.point)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BulletPoints")
      append(')')
    }
}
