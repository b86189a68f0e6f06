/*
 * Converts ArticleDetail to and from JSON with Moshi. fromJson reads each known key through a
 * delegate adapter for its type into a local variable, and clears that key's bit in one of two Int
 * masks. If every constructor key was present, it calls the constructor directly. Otherwise it
 * reflectively calls Kotlin's defaults constructor with the masks, so absent keys take their
 * declared defaults. The reflected constructor is looked up once and kept in a volatile field
 * shared by later calls, while externalUrl bypasses the constructor and is assigned only when its
 * key appears.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds the delegate adapters and the cached constructor for its whole lifetime, so one instance
 * can serve many fromJson and toJson calls. Each call keeps its parsing state in locals.
 */
@kotlin.Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class ArticleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetail>() {
  /**
   * Position i in this table is the index selectName returns and the branch number in fromJson. It
   * also fixes the mask bit: indexes 0 to 31 map to mask0 and index 32 to mask1. Adding or
   * reordering a key means changing the branches, masks and both constructor argument lists
   * together. Three JSON keys differ from their property names: paid is isPaid, publicationTime is
   * publishedTime and sponsored is isSponsored.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authors",
      "attachments",
      "body",
      "publication",
      "contentPreview",
      "documentId",
      "headline",
      "images",
      "keywords",
      "bulletPoints",
      "kicker",
      "mediaType",
      "paid",
      "isFullContent",
      "showRegWall",
      "podcasts",
      "publicationTime",
      "readingTime",
      "section",
      "sponsored",
      "sponsors",
      "subHeadline",
      "teaser",
      "updatedTime",
      "url",
      "videos",
      "sentiment",
      "display",
      "customByline",
      "credits",
      "packages",
      "printFlag",
      "bottomProfile",
      "externalUrl")

  /**
   * Delegates are resolved once from the Moshi passed in. Each list adapter is keyed by the
   * parameterized List<T> type, so how elements convert depends on whatever adapter that Moshi
   * holds for T.
   */
  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
      "authors")

  private val nullableListOfArticleAttachmentAdapter: JsonAdapter<List<ArticleAttachment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleAttachment::class.java),
      emptySet(), "attachments")

  /**
   * Shared by every String key, from body and headline through url, bottomProfile and externalUrl.
   * A JSON null here is accepted and stored as null, overriding any default.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "body")

  private val nullableListOfArticleImageAdapter: JsonAdapter<List<ArticleImage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleImage::class.java),
      emptySet(), "images")

  private val nullableListOfKeywordAdapter: JsonAdapter<List<Keyword>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Keyword::class.java), emptySet(),
      "keywords")

  private val nullableListOfBulletPointsAdapter: JsonAdapter<List<BulletPoints>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BulletPoints::class.java),
      emptySet(), "bulletPoints")

  /**
   * Shared by the five non-null Boolean keys: paid, isFullContent, showRegWall, sponsored and
   * printFlag. A JSON null for any of them makes parsing fail rather than fall back to a default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPaid")

  private val nullableListOfArticlePodcastAdapter: JsonAdapter<List<ArticlePodcast>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticlePodcast::class.java),
      emptySet(), "podcasts")

  /**
   * Shared by publicationTime and updatedTime, which both need a non-null value when present.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "publishedTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "readingTime")

  private val nullableSectionAdapter: JsonAdapter<Section?> = moshi.adapter(Section::class.java,
      emptySet(), "section")

  private val nullableListOfArticleSponsorAdapter: JsonAdapter<List<ArticleSponsor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleSponsor::class.java),
      emptySet(), "sponsors")

  private val nullableListOfArticleVideoAdapter: JsonAdapter<List<ArticleVideo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleVideo::class.java),
      emptySet(), "videos")

  private val nullableSentimentAdapter: JsonAdapter<Sentiment?> = moshi.adapter(Sentiment::class.java,
      emptySet(), "sentiment")

  private val nullableDisplayAdapter: JsonAdapter<Display?> = moshi.adapter(Display::class.java,
      emptySet(), "display")

  private val nullableListOfCreditAdapter: JsonAdapter<List<Credit>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Credit::class.java), emptySet(),
      "credits")

  private val nullableListOfPackageAdapter: JsonAdapter<List<Package>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Package::class.java), emptySet(),
      "packages")

  /**
   * Filled lazily on the first parse that lacks some constructor key. It is volatile so a
   * constructor stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleDetail>? = null

  /**
   * Parsing makes one pass over the object and records values and presence. It then picks the
   * direct constructor or the reflective defaults constructor from the masks, and finally applies
   * externalUrl.
   */
  override fun fromJson(reader: JsonReader): ArticleDetail {
    var authors: List<Author>? = null
    var attachments: List<ArticleAttachment>? = null
    var body: String? = null
    var publication: String? = null
    var contentPreview: String? = null
    var documentId: String? = null
    var headline: String? = null
    var images: List<ArticleImage>? = null
    var keywords: List<Keyword>? = null
    var bulletPoints: List<BulletPoints>? = null
    var kicker: String? = null
    var mediaType: String? = null
    // The non-null locals start at zero values rather than null. newInstance unboxes them into
    // primitive parameters, and a null would fail even though an absent key's value is ignored in
    // favour of the declared default.
    var isPaid: Boolean? = false
    var isFullContent: Boolean? = false
    var showRegWall: Boolean? = false
    var podcasts: List<ArticlePodcast>? = null
    var publishedTime: Long? = 0L
    var readingTime: Int? = 0
    var section: Section? = null
    var isSponsored: Boolean? = false
    var sponsors: List<ArticleSponsor>? = null
    var subHeadline: String? = null
    var teaser: String? = null
    var updatedTime: Long? = 0L
    var url: String? = null
    var videos: List<ArticleVideo>? = null
    var sentiment: Sentiment? = null
    var display: Display? = null
    var customByline: String? = null
    var credits: List<Credit>? = null
    var packages: List<Package>? = null
    var printFlag: Boolean? = false
    var bottomProfile: String? = null
    var externalUrl: String? = null
    // externalUrl has no mask bit because it is not a constructor parameter. This flag tells an
    // absent key apart from an explicit JSON null.
    var externalUrl_set: Boolean = false
    // Every bit starts set, meaning absent. Bit i of mask0 stands for options index i, bit 0 of
    // mask1 stands for bottomProfile, and the other 31 bits of mask1 always stay set. For example,
    // JSON holding only authors and paid clears bits 0 and 12, leaving mask0 = 0xffffeffe.
    var mask0 = -1
    var mask1 = -1
    // beginObject needs the next token to open an object; any other token makes the reader throw
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys have both name and value consumed, so the next selectName starts at the
          // following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Each branch stores the decoded value and clears its own bit. A repeated key overwrites
          // the earlier value and clears the same bit again, so the last occurrence wins.
          authors = nullableListOfAuthorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          attachments = nullableListOfArticleAttachmentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          publication = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          contentPreview = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          documentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          headline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          images = nullableListOfArticleImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          keywords = nullableListOfKeywordAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          bulletPoints = nullableListOfBulletPointsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          kicker = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          mediaType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // A null here throws with both the property name and the JSON key. So only an absent key
          // gets the default; an explicit null never does.
          isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "paid",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          isFullContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFullContent",
              "isFullContent", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          showRegWall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showRegWall",
              "showRegWall", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          podcasts = nullableListOfArticlePodcastAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // The JSON key publicationTime fills the property publishedTime, and the error names
          // both.
          publishedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime",
              "publicationTime", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          readingTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readingTime",
              "readingTime", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          section = nullableSectionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          isSponsored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSponsored",
              "sponsored", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          sponsors = nullableListOfArticleSponsorAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          subHeadline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          teaser = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          updatedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedTime",
              "updatedTime", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          videos = nullableListOfArticleVideoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          sentiment = nullableSentimentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          display = nullableDisplayAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          customByline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          credits = nullableListOfCreditAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          packages = nullableListOfPackageAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          printFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("printFlag",
              "printFlag", reader)
          // Bit 31 is the sign bit, so this mask is already a valid Int literal and needs no
          // toInt().
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          bottomProfile = nullableStringAdapter.fromJson(reader)
          // bottomProfile is the 33rd constructor parameter, so its bit spills over into bit 0 of
          // mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          externalUrl = nullableStringAdapter.fromJson(reader)
          externalUrl_set = true
        }
        else -> 0
      }
    }
    // endObject consumes the closing brace, leaving the reader at the token after this object for
    // any enclosing adapter.
    reader.endObject()
    // The direct path needs all 32 mask0 bits cleared and mask1 with only bit 0 cleared, which
    // means every constructor key appeared. The !! operators below cannot fail: those locals
    // started non-null and each present key assigned a non-null value or threw.
    if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArticleDetail(
          authors = authors,
          attachments = attachments,
          body = body,
          publication = publication,
          contentPreview = contentPreview,
          documentId = documentId,
          headline = headline,
          images = images,
          keywords = keywords,
          bulletPoints = bulletPoints,
          kicker = kicker,
          mediaType = mediaType,
          isPaid = isPaid!!,
          isFullContent = isFullContent!!,
          showRegWall = showRegWall!!,
          podcasts = podcasts,
          publishedTime = publishedTime!!,
          readingTime = readingTime!!,
          section = section,
          isSponsored = isSponsored!!,
          sponsors = sponsors,
          subHeadline = subHeadline,
          teaser = teaser,
          updatedTime = updatedTime!!,
          url = url,
          videos = videos,
          sentiment = sentiment,
          display = display,
          customByline = customByline,
          credits = credits,
          packages = packages,
          printFlag = printFlag!!,
          bottomProfile = bottomProfile
      ).apply {
        // externalUrl is set after construction because it is a property outside the constructor.
        // When the key is absent, the property keeps the value the class gives it.
        if (externalUrl_set) {
          this.externalUrl = externalUrl
        }
      }
    } else {
      // This branch runs whenever at least one constructor key was missing. Passing the masks lets
      // each absent parameter take its declared default instead of the placeholder local.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleDetail> = this.constructorRef ?: run {
        // The class list must match the defaults constructor exactly. That is the 33 declared
        // parameters in order, with primitive classes for the Boolean, Long and Int ones, then one
        // Int mask per 32 parameters (two here), then the marker. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        ArticleDetail::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.java,
            Boolean::class.java,
            Boolean::class.java,
            List::class.java,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Section::class.java,
            Boolean::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Sentiment::class.java,
            Display::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Boolean::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).let {
          // Caching means later calls skip the reflective lookup. If two threads race here, both
          // find the same constructor, so the second write only repeats the first.
          this.constructorRef = it
          return@run it
        }
      }
      // Reflectively invoke the synthetic defaults constructor. It is invoked with the
      // positional constructor parameters, then the parameters with defaults, then an Int
      // bitmask representing all the absent parameters with defaults in the original
      // constructor, then the default constructor DefaultConstructorMarker.
      return localConstructor.newInstance(
          authors,
          attachments,
          body,
          publication,
          contentPreview,
          documentId,
          headline,
          images,
          keywords,
          bulletPoints,
          kicker,
          mediaType,
          isPaid,
          isFullContent,
          showRegWall,
          podcasts,
          publishedTime,
          readingTime,
          section,
          isSponsored,
          sponsors,
          subHeadline,
          teaser,
          updatedTime,
          url,
          videos,
          sentiment,
          display,
          customByline,
          credits,
          packages,
          printFlag,
          bottomProfile,
          mask0,
          mask1,
          null
      ).apply {
        // This is the same post-construction step as in the direct path, so externalUrl behaves
        // the same whichever constructor built the object.
        if (externalUrl_set) {
          this.externalUrl = externalUrl
        }
      }
    }
  }

  /**
   * Writes all 34 keys with the same JSON names and order as options, so the renamed keys such as
   * paid and publicationTime round-trip through fromJson. Whether null values appear in the output
   * depends on the writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleDetail?): Unit {
    // This adapter rejects a null root value. Callers that may pass null must wrap the adapter
    // with nullSafe() instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authors")
    nullableListOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("attachments")
    nullableListOfArticleAttachmentAdapter.toJson(writer, value_.attachments)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("publication")
    nullableStringAdapter.toJson(writer, value_.publication)
    writer.name("contentPreview")
    nullableStringAdapter.toJson(writer, value_.contentPreview)
    writer.name("documentId")
    nullableStringAdapter.toJson(writer, value_.documentId)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("images")
    nullableListOfArticleImageAdapter.toJson(writer, value_.images)
    writer.name("keywords")
    nullableListOfKeywordAdapter.toJson(writer, value_.keywords)
    writer.name("bulletPoints")
    nullableListOfBulletPointsAdapter.toJson(writer, value_.bulletPoints)
    writer.name("kicker")
    nullableStringAdapter.toJson(writer, value_.kicker)
    writer.name("mediaType")
    nullableStringAdapter.toJson(writer, value_.mediaType)
    writer.name("paid")
    // The property isPaid is written under the JSON key paid, matching the name fromJson expects.
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("isFullContent")
    booleanAdapter.toJson(writer, value_.isFullContent)
    writer.name("showRegWall")
    booleanAdapter.toJson(writer, value_.showRegWall)
    writer.name("podcasts")
    nullableListOfArticlePodcastAdapter.toJson(writer, value_.podcasts)
    writer.name("publicationTime")
    longAdapter.toJson(writer, value_.publishedTime)
    writer.name("readingTime")
    intAdapter.toJson(writer, value_.readingTime)
    writer.name("section")
    nullableSectionAdapter.toJson(writer, value_.section)
    writer.name("sponsored")
    booleanAdapter.toJson(writer, value_.isSponsored)
    writer.name("sponsors")
    nullableListOfArticleSponsorAdapter.toJson(writer, value_.sponsors)
    writer.name("subHeadline")
    nullableStringAdapter.toJson(writer, value_.subHeadline)
    writer.name("teaser")
    nullableStringAdapter.toJson(writer, value_.teaser)
    writer.name("updatedTime")
    longAdapter.toJson(writer, value_.updatedTime)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("videos")
    nullableListOfArticleVideoAdapter.toJson(writer, value_.videos)
    writer.name("sentiment")
    nullableSentimentAdapter.toJson(writer, value_.sentiment)
    writer.name("display")
    nullableDisplayAdapter.toJson(writer, value_.display)
    writer.name("customByline")
    nullableStringAdapter.toJson(writer, value_.customByline)
    writer.name("credits")
    nullableListOfCreditAdapter.toJson(writer, value_.credits)
    writer.name("packages")
    nullableListOfPackageAdapter.toJson(writer, value_.packages)
    writer.name("printFlag")
    booleanAdapter.toJson(writer, value_.printFlag)
    writer.name("bottomProfile")
    nullableStringAdapter.toJson(writer, value_.bottomProfile)
    writer.name("externalUrl")
    // externalUrl is written even though fromJson handles it outside the constructor, so it
    // survives a write-then-read cycle.
    nullableStringAdapter.toJson(writer, value_.externalUrl)
    writer.endObject()
  }

  /**
   * The capacity equals the exact length of the resulting text, so the builder never needs to
   * grow.
   */
  override fun toString(): String = buildString(
      capacity = "GeneratedJsonAdapter(".length + "ArticleDetail".length + ")".length) {
      append("GeneratedJsonAdapter(").append("ArticleDetail").append(')') }
}
