/*
 * Reads and writes AdvertisementData as JSON by dispatching on field names. fromJson records in a
 * bitmask which of the five keys appeared. When all five appear it calls the primary constructor;
 * otherwise it calls Kotlin's default-arguments constructor with that mask, so absent keys take
 * their declared defaults.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdvertisementDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdvertisementData>() {
  /**
   * Key order here fixes the indexes selectName returns, and the when branches in fromJson rely on
   * them; reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adUnitId", "placementId",
      "adTemplateId", "tags", "sizes")

  /**
   * Shared by all four string fields. It accepts JSON null, so an explicit null is stored as null
   * rather than the "" default.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adUnitId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "listSize")

  /**
   * Cached after first use; a race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdvertisementData>? = null

  override fun fromJson(reader: JsonReader): AdvertisementData {
    // Starts with all bits set, and each key seen clears its own bit, from 0x1 for adUnitId
    // through 0x10 for sizes.
    var mask0 = -1
    var adUnitId: String? = null
    var placementId: String? = null
    var adTemplateId: String? = null
    var tags: String? = null
    var listSize: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adUnitId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          placementId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          adTemplateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          tags = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          listSize = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are all cleared, so every key was present. For example,
    // if only adUnitId and sizes are present, the mask is 0xffffffee. Bits 0x2, 0x4 and 0x8 stay
    // set, so placementId, adTemplateId and tags take their "" defaults.
    return if (mask0 == 0xffffffe0.toInt()) {
      AdvertisementData(
        adUnitId = adUnitId,
        placementId = placementId,
        adTemplateId = adTemplateId,
        tags = tags,
        listSize = listSize
      )
    } else {
      val localConstructor = this.constructorRef ?: 
          AdvertisementData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          adUnitId,
          placementId,
          adTemplateId,
          tags,
          listSize,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five keys in a fixed order, with listSize under the name sizes.
   */
  override fun toJson(writer: JsonWriter, value_: AdvertisementData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adUnitId")
    nullableStringAdapter.toJson(writer, value_.adUnitId)
    writer.name("placementId")
    nullableStringAdapter.toJson(writer, value_.placementId)
    writer.name("adTemplateId")
    nullableStringAdapter.toJson(writer, value_.adTemplateId)
    writer.name("tags")
    nullableStringAdapter.toJson(writer, value_.tags)
    writer.name("sizes")
    nullableListOfStringAdapter.toJson(writer, value_.listSize)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AdvertisementData").append(')') }
}
