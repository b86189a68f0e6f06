/*
 * Converts CardsResponse to and from JSON. The JSON keys code, message, data and pagination are
 * read through delegate adapters, and the Cards list goes through the adapter Moshi supplies for
 * List of Cards. A four-bit mask records which keys appeared, and it chooses between the plain
 * constructor and a cached reflective call to the defaults constructor. toJson writes all four
 * keys in the same order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class CardsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data",
      "pagination")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableListOfCardsAdapter: JsonAdapter<List<Cards>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Cards::class.java), emptySet(),
      "data")

  private val nullablePaginationAdapter: JsonAdapter<Pagination?> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  @Volatile
  private var constructorRef: Constructor<CardsResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CardsResponse").append(')') }

  override fun fromJson(reader: JsonReader): CardsResponse {
    // status starts at 0 rather than null, because the defaults constructor takes a primitive int
    // and cannot accept null.
    var status: Int? = 0
    var message: String? = null
    var data: List<Cards>? = null
    var pagination: Pagination? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The JSON key code fills status, and an explicit null for it aborts parsing with an
          // exception instead of using 0.
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "code",
              reader)
          mask = mask and (1.inv())
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          data = nullableListOfCardsAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          pagination = nullablePaginationAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 means bits 0 to 3 are all cleared. For example, {"code":200,"data":[]} leaves the
    // mask at 0xFFFFFFFA, so message and pagination take their defaults of "" and Pagination(). An
    // explicit JSON null for message still gives null, because its bit was cleared.
    if (mask == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CardsResponse(
          status = status!!,
          message = message,
          data = data,
          pagination = pagination
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardsResponse> = this.constructorRef ?:
          CardsResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, List::class.java, Pagination::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // When the code key is missing, 0 is passed only to fill the primitive slot, and bit 0 of
      // the mask makes the constructor use the declared default.
      return localConstructor.newInstance(
          status ?: 0,
          message,
          data,
          pagination,
          mask,
          null
      )
    }
  }

  /**
   * Writes status under the key code, and a null value makes this method throw unless the adapter
   * is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CardsResponse?) {
    if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableListOfCardsAdapter.toJson(writer, value_.data)
    writer.name("pagination")
    nullablePaginationAdapter.toJson(writer, value_.pagination)
    writer.endObject()
  }
}
