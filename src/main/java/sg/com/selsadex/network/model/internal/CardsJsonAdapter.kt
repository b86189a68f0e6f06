/*
 * Converts JSON card objects to Cards instances and back using Moshi. fromJson reads the object
 * once, hands each recognised key to a delegate adapter taken from the Moshi instance at
 * construction, and records in a bitmask which of the seven fields appeared. That mask then
 * decides between calling the Cards constructor directly and reflectively calling its defaults
 * constructor, which is looked up once and cached. toJson writes the same seven keys in a fixed
 * order.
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
class CardsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Cards>() {
  /**
   * The position of each key in this list is the index that selectName returns below, so index 0
   * is the JSON key cardHash, which fills the cardId property. Reordering the list without
   * matching the when branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardHash", "cardType", "style",
      "cardSizes", "items", "cardTitle", "cardFooter")

  /**
   * This adapter is shared by cardId and cardType, and a JSON null for either gives null rather
   * than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardId")

  private val nullableStyleAdapter: JsonAdapter<Style?> = moshi.adapter(Style::class.java,
      emptySet(), "style")

  private val nullableCardSizesAdapter: JsonAdapter<CardSizes?> =
      moshi.adapter(CardSizes::class.java, emptySet(), "cardSizes")

  private val nullableListOfCardItemAdapter: JsonAdapter<List<CardItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardItem::class.java), emptySet(),
      "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTitle")

  private val sectionFooterDataAdapter: JsonAdapter<SectionFooterData> =
      moshi.adapter(SectionFooterData::class.java, emptySet(), "cardFooter")

  /**
   * Holds the defaults constructor between calls. It is volatile so that other threads see a
   * stored value, and if two threads race, both look up the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Cards>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Cards").append(')') }

  override fun fromJson(reader: JsonReader): Cards {
    var cardId: String? = null
    var cardType: String? = null
    var style: Style? = null
    var cardSizes: CardSizes? = null
    var items: List<CardItem>? = null
    var cardTitle: String? = null
    var cardFooter: SectionFooterData? = null
    // Every bit starts set, and each field read clears its own bit (bit 0 for cardId through bit 6
    // for cardFooter), so a bit still set means that parameter takes its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1 and is skipped together with its value, including any nested
      // content.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cardId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          cardType = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          style = nullableStyleAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          cardSizes = nullableCardSizesAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          items = nullableListOfCardItemAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          // A cardTitle that is present but null fails the whole parse with an exception naming
          // the field and path, while an absent cardTitle falls back to its default.
          cardTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTitle",
              "cardTitle", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          cardFooter = sectionFooterDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardFooter", "cardFooter",
              reader)
          mask = mask and (64.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF80 is the mask with bits 0 to 6 cleared, so it means every key was seen. For
    // example, JSON holding only cardTitle and cardFooter leaves the mask at 0xFFFFFF9F, so the
    // reflective branch runs and the first five parameters take defaults.
    if (mask == 0xFFFFFF80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Cards(
          cardId = cardId,
          cardType = cardType,
          style = style,
          cardSizes = cardSizes,
          items = items,
          cardTitle = cardTitle!!,
          cardFooter = cardFooter!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Cards> = this.constructorRef ?:
          Cards::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Style::class.java, CardSizes::class.java, List::class.java, String::class.java,
          SectionFooterData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Absent fields are passed as null, and the mask tells the constructor to replace them with
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          cardId,
          cardType,
          style,
          cardSizes,
          items,
          cardTitle,
          cardFooter,
          mask,
          null
      )
    }
  }

  /**
   * Writes all seven keys in this order every time and maps cardId back to cardHash. Whether keys
   * with null values appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Cards?) {
    if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
    writer.beginObject()
    writer.name("cardHash")
    nullableStringAdapter.toJson(writer, value_.cardId)
    writer.name("cardType")
    nullableStringAdapter.toJson(writer, value_.cardType)
    writer.name("style")
    nullableStyleAdapter.toJson(writer, value_.style)
    writer.name("cardSizes")
    nullableCardSizesAdapter.toJson(writer, value_.cardSizes)
    writer.name("items")
    nullableListOfCardItemAdapter.toJson(writer, value_.items)
    writer.name("cardTitle")
    stringAdapter.toJson(writer, value_.cardTitle)
    writer.name("cardFooter")
    sectionFooterDataAdapter.toJson(writer, value_.cardFooter)
    writer.endObject()
  }
}
