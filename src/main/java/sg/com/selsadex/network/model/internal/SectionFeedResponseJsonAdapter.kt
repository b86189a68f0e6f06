/*
 * Converts SectionFeedResponse to and from JSON through Moshi, using per-type adapters fetched
 * from the Moshi instance at construction. fromJson tracks in a bitmask which of the four keys
 * appeared. It then either calls the primary constructor or reflectively calls the Kotlin defaults
 * constructor, so absent keys keep their declared defaults. That constructor is looked up once and
 * cached.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
internal class SectionFeedResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionFeedResponse>() {
  /**
   * Key order here fixes the indices selectName returns: 0 code, 1 message, 2 data, 3 pagination.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data",
      "pagination")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableListOfCardsAdapter: JsonAdapter<List<Cards>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Cards::class.java), emptySet(),
      "listCard")

  private val nullablePaginationAdapter: JsonAdapter<Pagination?> = moshi.adapter(Pagination::class.java,
      emptySet(), "pagination")

  @Volatile
  private var constructorRef: Constructor<SectionFeedResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SectionFeedResponse)"

  override fun fromJson(reader: JsonReader): SectionFeedResponse {
    // Every bit starts set, and each key read clears its own bit (bit 0 for code through bit 3 for
    // pagination), so a bit still set marks a parameter left to its default.
    var mask = -1
    var code: Int? = 0
    var message: String? = null
    var listCard: List<Cards>? = null
    var pagination: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          code = this.intAdapter.fromJson(reader)
          if (code == null) {
            // A JSON null for code is rejected because the property is a non-null Int, while an
            // absent key instead falls back to the default 0.
            throw Util.unexpectedNull("code", "code", reader)
          }
          mask = mask.and(0xfffffffe.toInt())
        }
        1 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          mask = mask.and(0xfffffffd.toInt())
        }
        2 -> {
          listCard = this.nullableListOfCardsAdapter.fromJson(reader)
          mask = mask.and(0xfffffffb.toInt())
        }
        3 -> {
          pagination = this.nullablePaginationAdapter.fromJson(reader)
          mask = mask.and(0xfffffff7.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, all four keys present gives 0xfffffff0. If message is missing, bit 1 stays set
    // (0xfffffff2) and the reflective path uses the default "". An explicit JSON null still clears
    // its bit, so that property stays null.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SectionFeedResponse(
          code = code!!,
          message = message,
          listCard = listCard,
          pagination = pagination
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
          constructorRef =
          SectionFeedResponse::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          List::class.java, Pagination::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      return constructorRef.newInstance(code, message, listCard, pagination, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: SectionFeedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.intAdapter.toJson(writer, value.code)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, value.message)
    // The listCard property is written under the key "data", matching the name used when reading.
    writer.name("data")
    this.nullableListOfCardsAdapter.toJson(writer, value.listCard)
    writer.name("pagination")
    this.nullablePaginationAdapter.toJson(writer, value.pagination)
    writer.endObject()
  }
}
