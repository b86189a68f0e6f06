/*
 * Converts ArticleData to and from JSON with Moshi, mapping JSON keys such as documentId, headline
 * and url onto its properties. fromJson reads keys in any order and hands each value to a per-type
 * adapter built once in the constructor. It also clears one bit of an int mask for each of the
 * first 17 keys it sees. When all of those keys appeared, it calls the primary constructor
 * directly; otherwise it calls the default-argument constructor through reflection, cached in
 * constructorRef, so missing properties take their declared defaults. externalUrl is applied
 * afterwards as a property, and toJson writes all 18 keys back in a fixed order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import sg.com.selsadex.network.model.BulletPoints
import sg.com.selsadex.network.model.Keyword

class ArticleDataJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleData>() {
  /**
   * Position in this list is the index selectName returns in fromJson, so the when branches and
   * the mask bits (bit n for index n) depend on this order; inserting a key shifts every later
   * branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId",
      "headline", "subHeadline", "teaser", "images", "section", "readingTime", "updatedTime",
      "publicationTime", "url", "paid", "authors", "videos", "keywords", "bulletPoints", "display",
      "mediaType", "externalUrl")

  /**
   * One adapter instance per Kotlin type is reused for every property of that type; the last
   * argument is only the name Moshi uses in error messages, so this adapter serves id, title,
   * subHeadline, teaser and mediaType-free nullable strings alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfImageAdapter: JsonAdapter<List<Image>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java), emptySet(),
      "images")

  private val nullableSectionAdapter: JsonAdapter<Section?> = moshi.adapter(Section::class.java,
      emptySet(), "section")

  /**
   * Results from the non-nullable adapters are still null-checked in fromJson, where a JSON null
   * becomes Util.unexpectedNull naming both the Kotlin property and its JSON key.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "readingTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPaid")

  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
      "authors")

  private val nullableListOfVideoAdapter: JsonAdapter<List<Video>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Video::class.java), emptySet(),
      "videos")

  private val listOfKeywordAdapter: JsonAdapter<List<Keyword>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Keyword::class.java), emptySet(),
      "keywords")

  private val listOfBulletPointsAdapter: JsonAdapter<List<BulletPoints>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BulletPoints::class.java),
      emptySet(), "bulletPoints")

  private val displayAdapter: JsonAdapter<Display> = moshi.adapter(Display::class.java, emptySet(),
      "display")

  @Volatile
  private var constructorRef: Constructor<ArticleData>? = null

  override fun fromJson(reader: JsonReader): ArticleData {
    // Placeholders for primitives; when a key is absent its mask bit stays set, so the reflective
    // constructor ignores these zeros and uses the declared default instead.
    var readingTime: Long = 0L
    var lastUpdated: Long = 0L
    var publishedTime: Long = 0L
    var isPaid: Boolean = false
    reader.beginObject()
    // Starts with every bit set; bit n is cleared once key n is read, even when a nullable value
    // was JSON null, so an explicit null replaces the default.
    var mask = -1
    var id: String? = null
    var title: String? = null
    var subHeadline: String? = null
    var teaser: String? = null
    var images: List<Image>? = null
    var section: Section? = null
    var articleUrl: String? = null
    var authors: List<Author>? = null
    var videos: List<Video>? = null
    var keywords: List<Keyword>? = null
    var bulletPoints: List<BulletPoints>? = null
    var display: Display? = null
    var mediaType: String? = null
    var externalUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, name and value, so extra fields in the input do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          subHeadline = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          teaser = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          images = nullableListOfImageAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          section = nullableSectionAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          // A JSON null for a primitive property is rejected here rather than falling back to the
          // default.
          readingTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readingTime",
              "readingTime", reader)
          mask = mask and (64.inv())
        }
        7 -> {
          lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated",
              "updatedTime", reader)
          mask = mask and (128.inv())
        }
        8 -> {
          publishedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime",
              "publicationTime", reader)
          mask = mask and (256.inv())
        }
        9 -> {
          articleUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleUrl",
              "url", reader)
          mask = mask and (512.inv())
        }
        10 -> {
          isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "paid",
              reader)
          mask = mask and (1024.inv())
        }
        11 -> {
          authors = nullableListOfAuthorAdapter.fromJson(reader)
          mask = mask and (2048.inv())
        }
        12 -> {
          videos = nullableListOfVideoAdapter.fromJson(reader)
          mask = mask and (4096.inv())
        }
        13 -> {
          keywords = listOfKeywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
              "keywords", reader)
          mask = mask and (8192.inv())
        }
        14 -> {
          bulletPoints = listOfBulletPointsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bulletPoints", "bulletPoints", reader)
          mask = mask and (16384.inv())
        }
        15 -> {
          display = displayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
              "display", reader)
          mask = mask and (32768.inv())
        }
        16 -> {
          mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
              "mediaType", reader)
          mask = mask and (65536.inv())
        }
        17 -> {
          // externalUrl is not a constructor parameter, so it clears no mask bit and is only held
          // until the object exists.
          externalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalUrl",
              "externalUrl", reader)
        }
      }
    }
    reader.endObject()
    // All 17 constructor parameters were present, so no defaults are needed
    val result = if (mask == -131072) {
      // -131072 equals the inverse of 131071, meaning bits 0 through 16 are all cleared; the !!
      // calls cannot fail here because each of those keys was read through an adapter branch that
      // throws on null.
      ArticleData(
        id,
        title,
        subHeadline,
        teaser,
        images,
        section,
        readingTime,
        lastUpdated,
        publishedTime,
        articleUrl!!,
        isPaid,
        authors,
        videos,
        keywords!!,
        bulletPoints!!,
        display!!,
        mediaType!!
      )
    } else {
      @Suppress("DEPRECATION")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Matches the default-argument constructor: the 17 property types, then the int mask and a
        // marker parameter; Long and Boolean use javaPrimitiveType so the lookup finds the
        // primitive parameters.
        localConstructor =
            ArticleData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, Section::class.java, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
            List::class.java, Display::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: JSON missing only paid leaves bit 10 set, so mask is -131072 + 1024 = -130048 and
      // isPaid takes its declared default while all other properties use parsed values; the
      // trailing null fills the marker slot.
      localConstructor.newInstance(
        id,
        title,
        subHeadline,
        teaser,
        images,
        section,
        readingTime,
        lastUpdated,
        publishedTime,
        articleUrl,
        isPaid,
        authors,
        videos,
        keywords,
        bulletPoints,
        display,
        mediaType,
        mask,
        null
      )
    }
    return result.apply {
      // Overwrites externalUrl only when the key held a value; otherwise whatever ArticleData
      // assigned during construction is kept.
      this.externalUrl = externalUrl ?: this.externalUrl
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleData?) {
    // Only non-null values are written; the message points callers to the nullSafe() wrapper for
    // nullable use.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as options, reusing the per-type adapters from fromJson,
    // and nullable properties are passed to their adapters even when null.
    writer.name("documentId")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subHeadline")
    nullableStringAdapter.toJson(writer, value_.subHeadline)
    writer.name("teaser")
    nullableStringAdapter.toJson(writer, value_.teaser)
    writer.name("images")
    nullableListOfImageAdapter.toJson(writer, value_.images)
    writer.name("section")
    nullableSectionAdapter.toJson(writer, value_.section)
    writer.name("readingTime")
    longAdapter.toJson(writer, value_.readingTime)
    writer.name("updatedTime")
    longAdapter.toJson(writer, value_.lastUpdated)
    writer.name("publicationTime")
    longAdapter.toJson(writer, value_.publishedTime)
    writer.name("url")
    stringAdapter.toJson(writer, value_.articleUrl)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("authors")
    nullableListOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("videos")
    nullableListOfVideoAdapter.toJson(writer, value_.videos)
    writer.name("keywords")
    listOfKeywordAdapter.toJson(writer, value_.keywords)
    writer.name("bulletPoints")
    listOfBulletPointsAdapter.toJson(writer, value_.bulletPoints)
    writer.name("display")
    displayAdapter.toJson(writer, value_.display)
    writer.name("mediaType")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.name("externalUrl")
    stringAdapter.toJson(writer, value_.externalUrl)
    writer.endObject()
  }

  /**
   * Names the adapter and its target type for debug output; the builder is presized to fit the
   * text.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticleData)") }
}
