/*
 * Converts between JSON objects and ArticleData with Moshi, mapping JSON keys such as documentId,
 * headline and paid to the class's own property names. Reading matches each key against a fixed
 * name table and decodes its value with one of the per-type delegate adapters built in the
 * constructor, recording which keys were seen in a bit mask. When every key was present the
 * constructor is called directly. Otherwise a reflected default-argument constructor is looked up
 * once and cached, then handed the mask so missing values fall back to their defaults. Writing
 * emits all eighteen keys in table order.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleDataJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleData>() {
  /**
   * Position in this table is the index selectName returns, so it must stay in step with the when
   * branches in fromJson and the bit each branch clears; index 4, images, pairs with branch 4 and
   * bit 0x10. Adding a key means adding a branch, a bit and a constructor argument together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "headline", "subHeadline", "teaser",
    "images", "section", "readingTime", "updatedTime", "publicationTime", "url", "externalUrl", "paid",
    "authors", "videos", "keywords","bulletPoints", "display","mediaType")
  /**
   * One String delegate serves all six string fields; the third argument is the property name
   * Moshi uses for diagnostics, not the JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "id")
  private val listOfImageAdapter: JsonAdapter<List<Image>> = moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java),
    emptySet(), "images")
  private val sectionAdapter: JsonAdapter<Section> = moshi.adapter(Section::class.java, emptySet(),
    "section")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
    "readingTime")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
    emptySet(), "isPaid")
  private val listOfAuthorAdapter: JsonAdapter<List<Author>> = moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java),
    emptySet(), "authors")
  private val listOfVideoAdapter: JsonAdapter<List<Video>> = moshi.adapter(Types.newParameterizedType(List::class.java, Video::class.java),
    emptySet(), "videos")
  private val listOfKeywordAdapter: JsonAdapter<List<Keyword>> = moshi.adapter(Types.newParameterizedType(List::class.java, Keyword::class.java),
    emptySet(), "keywords")
  private val listOfBulletPointsAdapter: JsonAdapter<List<BulletPoints>> = moshi.adapter(Types.newParameterizedType(
    List::class.java, BulletPoints::class.java), emptySet(), "bulletPoints")
  private val cardDisplayAdapter: JsonAdapter<CardDisplay> = moshi.adapter(CardDisplay::class.java,
    emptySet(), "display")

  @Volatile
  private var constructorRef: Constructor<ArticleData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArticleData)"

  /**
   * Reads one JSON object in any key order. Each present key must hold a non-null value, or
   * Util.unexpectedNull raises a JsonDataException naming both the property and the JSON key;
   * absent keys are allowed and left to the constructor's defaults.
   */
  override fun fromJson(reader: JsonReader): ArticleData {
    var id: String? = null
    var headline: String? = null
    var subHeadline: String? = null
    var teaser: String? = null
    var images: List<Image>? = null
    var section: Section? = null
    // The three longs and the boolean start at 0 or false instead of null because the reflected
    // constructor takes them as primitives, and a null argument there could not be unboxed. When
    // the key is missing, the still-set mask bit makes the constructor ignore these placeholders.
    var readingTime: Long? = 0L
    var updatedTime: Long? = 0L
    var publicationTime: Long? = 0L
    var url: String? = null
    var externalUrl: String? = null
    var isPaid: Boolean? = false
    var authors: List<Author>? = null
    var videos: List<Video>? = null
    var keywords: List<Keyword>? = null
    var bulletPoints: List<BulletPoints>? = null
    var cardDisplay: CardDisplay? = null
    var mediaType: String? = null
    // Starts with every bit set; bit n is cleared when the key at table index n is read, so a bit
    // still set tells the default-argument constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "documentId", reader)
          }
          // Branch n always clears bit 1 shl n, so this clears 0x1 for documentId and branch 15
          // clears 0x8000 for bulletPoints.
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          headline = stringAdapter.fromJson(reader)
          if (headline == null) {
            throw Util.unexpectedNull("title", "headline", reader)
          }
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          subHeadline = stringAdapter.fromJson(reader)
          if (subHeadline == null) {
            throw Util.unexpectedNull("subHeadline", "subHeadline", reader)
          }
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          teaser = stringAdapter.fromJson(reader)
          if (teaser == null) {
            throw Util.unexpectedNull("teaser", "teaser", reader)
          }
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          images = listOfImageAdapter.fromJson(reader)
          if (images == null) {
            throw Util.unexpectedNull("images", "images", reader)
          }
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          section = sectionAdapter.fromJson(reader)
          if (section == null) {
            throw Util.unexpectedNull("section", "section", reader)
          }
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          readingTime = longAdapter.fromJson(reader)
          if (readingTime == null) {
            throw Util.unexpectedNull("readingTime", "readingTime", reader)
          }
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          updatedTime = longAdapter.fromJson(reader)
          if (updatedTime == null) {
            throw Util.unexpectedNull("lastUpdated", "updatedTime", reader)
          }
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          publicationTime = longAdapter.fromJson(reader)
          if (publicationTime == null) {
            throw Util.unexpectedNull("publishedTime", "publicationTime", reader)
          }
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("articleUrl", "url", reader)
          }
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          externalUrl = stringAdapter.fromJson(reader)
          if (externalUrl == null) {
            throw Util.unexpectedNull("externalUrl", "externalUrl", reader)
          }
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          isPaid = booleanAdapter.fromJson(reader)
          if (isPaid == null) {
            throw Util.unexpectedNull("isPaid", "paid", reader)
          }
          mask0 = mask0 and (0x800.inv())
        }
        12 -> {
          authors = listOfAuthorAdapter.fromJson(reader)
          if (authors == null) {
            throw Util.unexpectedNull("authors", "authors", reader)
          }
          mask0 = mask0 and (0x1000.inv())
        }
        13 -> {
          videos = listOfVideoAdapter.fromJson(reader)
          if (videos == null) {
            throw Util.unexpectedNull("videos", "videos", reader)
          }
          mask0 = mask0 and (0x2000.inv())
        }
        14 -> {
          keywords = listOfKeywordAdapter.fromJson(reader)
          if (keywords == null) {
            throw Util.unexpectedNull("keywords", "keywords", reader)
          }
          mask0 = mask0 and (0x4000.inv())
        }
        15 -> {
          bulletPoints = listOfBulletPointsAdapter.fromJson(reader)
          if (bulletPoints == null) {
            throw Util.unexpectedNull("bulletPoints", "bulletPoints", reader)
          }
          mask0 = mask0 and (0x8000.inv())
        }
        16 -> {
          cardDisplay = cardDisplayAdapter.fromJson(reader)
          if (cardDisplay == null) {
            throw Util.unexpectedNull("display", "display", reader)
          }
          mask0 = mask0 and (0x10000.inv())
        }
        17 -> {
          mediaType = stringAdapter.fromJson(reader)
          if (mediaType == null) {
            throw Util.unexpectedNull("mediaType", "mediaType", reader)
          }
          mask0 = mask0 and (0x20000.inv())
        }
      }
    }
    reader.endObject()
    // Eighteen keys map to bits 0 through 17, so once all are read the low 18 bits are zero and
    // the mask equals 0xfffc0000; any other value means some key was absent. For example, missing
    // only mediaType leaves bit 17 set, giving 0xfffe0000 and the reflective path.
    return if (mask0 == 0xfffc0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ArticleData(
        id as String,
        headline as String,
        subHeadline as String,
        teaser as String,
        images as List<Image>,
        section as Section,
        readingTime as Long,
        updatedTime as Long,
        publicationTime as Long,
        url as String,
        externalUrl as String,
        isPaid as Boolean,
        authors as List<Author>,
        videos as List<Video>,
        keywords as List<Keyword>,
        bulletPoints as List<BulletPoints>,
        cardDisplay as CardDisplay,
        mediaType as String
      )
    } else {
      // The code below is written in a way that the constructor is called with proper number of parameters.
      var localConstructor: Constructor<ArticleData>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter list mirrors the eighteen properties, then the Int mask and the marker
        // type Kotlin adds to default-argument constructors. Primitive types must match exactly or
        // getDeclaredConstructor throws NoSuchMethodException.
        localConstructor = ArticleData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Section::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          List::class.java, List::class.java, List::class.java, CardDisplay::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask makes each still-set bit select that parameter's default, and the trailing null
      // fills the marker slot. Arguments for absent keys are null or the placeholders set above.
      localConstructor.newInstance(
        id,
        headline,
        subHeadline,
        teaser,
        images,
        section,
        readingTime,
        updatedTime,
        publicationTime,
        url,
        externalUrl,
        isPaid,
        authors,
        videos,
        keywords,
        bulletPoints,
        cardDisplay,
        mediaType,
        mask0,
        null
      )
    }
  }

  /**
   * Writes every property under its JSON key rather than its Kotlin name, so lastUpdated goes out
   * as updatedTime and articleUrl as url. Output read back through fromJson therefore has all keys
   * and takes the direct-constructor path. A null value is rejected; callers needing nulls wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ArticleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subHeadline")
    stringAdapter.toJson(writer, value_.subHeadline)
    writer.name("teaser")
    stringAdapter.toJson(writer, value_.teaser)
    writer.name("images")
    listOfImageAdapter.toJson(writer, value_.images)
    writer.name("section")
    sectionAdapter.toJson(writer, value_.section)
    writer.name("readingTime")
    longAdapter.toJson(writer, value_.readingTime)
    writer.name("updatedTime")
    longAdapter.toJson(writer, value_.lastUpdated)
    writer.name("publicationTime")
    longAdapter.toJson(writer, value_.publishedTime)
    writer.name("url")
    stringAdapter.toJson(writer, value_.articleUrl)
    writer.name("externalUrl")
    stringAdapter.toJson(writer, value_.externalUrl)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("authors")
    listOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("videos")
    listOfVideoAdapter.toJson(writer, value_.videos)
    writer.name("keywords")
    listOfKeywordAdapter.toJson(writer, value_.keywords)
    writer.name("bulletPoints")
    listOfBulletPointsAdapter.toJson(writer, value_.bulletPoints)
    writer.name("display")
    cardDisplayAdapter.toJson(writer, value_.display)
    writer.name("mediaType")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.endObject()
  }
}
