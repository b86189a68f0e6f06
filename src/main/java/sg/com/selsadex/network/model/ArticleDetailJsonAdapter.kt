/*
 * Converts between JSON objects and ArticleDetail values with the Moshi streaming API, handing
 * each property to a per-type adapter obtained once from the supplied Moshi. fromJson reads names
 * through a precomputed option table and records which of the 34 properties appeared in two
 * bitmasks. If every property was read, it calls the primary constructor directly; otherwise it
 * uses a reflectively found constructor that fills in declared defaults. toJson writes every
 * property in the same fixed order as the option table. The only mutable state is the cached
 * constructor reference, filled on first need and reused by later reads.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All adapters are resolved in the constructor, so a Moshi instance that cannot supply one of
 * these types fails when this class is built rather than on the first read.
 */
class ArticleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetail>() {

  /**
   * Position in this list is the index selectName returns, and fromJson uses that index both as
   * its when branch and as the mask bit to clear, so inserting or reordering a name here must be
   * mirrored in both places; for example "readingTime" sits at index 16 and clears bit 16 with
   * 0xfffeffff.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authors", "attachments",
      "body", "contentPreview", "documentId", "headline", "images", "keywords", "bulletPoints",
      "kicker", "mediaType", "isPaid", "isFullContent", "showRegWall", "podcasts", "publishedTime",
      "readingTime", "section", "isSponsored", "sponsors", "subHeadline", "teaser", "updatedTime",
      "url", "externalUrl", "videos", "sentiment", "display", "publication", "customByline",
      "credits", "packages", "printFlag", "bottomProfile")

  /**
   * Each element type gets its own parameterized List adapter; the trailing argument is the
   * property name Moshi uses in error messages if no adapter can be found.
   */
  private val listOfAuthorAdapter: JsonAdapter<List<Author>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
          "authors")

  private val listOfArticleAttachmentAdapter: JsonAdapter<List<ArticleAttachment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleAttachment::class.java),
          emptySet(), "attachments")

  /**
   * One String adapter is shared by all thirteen String properties, even though it is labelled
   * with "body".
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "body")

  private val listOfArticleImageAdapter: JsonAdapter<List<ArticleImage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleImage::class.java),
          emptySet(), "images")

  private val listOfKeywordAdapter: JsonAdapter<List<Keyword>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Keyword::class.java), emptySet(),
          "keywords")

  private val listOfBulletPointsAdapter: JsonAdapter<List<BulletPoints>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BulletPoints::class.java),
          emptySet(), "bulletPoints")

  /**
   * Requested for the primitive boolean type and shared by isPaid, isFullContent, showRegWall,
   * isSponsored and printFlag.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPaid")

  private val listOfArticlePodcastAdapter: JsonAdapter<List<ArticlePodcast>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticlePodcast::class.java),
          emptySet(), "podcasts")

  /**
   * Shared by publishedTime and updatedTime, while intAdapter below serves only readingTime.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "publishedTime")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "readingTime")

  /**
   * Section, Sentiment and Display each have an adapter used by exactly one property.
   */
  private val sectionAdapter: JsonAdapter<Section> =
      moshi.adapter(Section::class.java, emptySet(), "section")

  private val listOfArticleSponsorAdapter: JsonAdapter<List<ArticleSponsor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleSponsor::class.java), 
          emptySet(), "sponsors")

  private val listOfArticleVideoAdapter: JsonAdapter<List<ArticleVideo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleVideo::class.java),
          emptySet(), "videos")

  private val sentimentAdapter: JsonAdapter<Sentiment> =
      moshi.adapter(Sentiment::class.java, emptySet(), "sentiment")

  private val displayAdapter: JsonAdapter<Display> =
      moshi.adapter(Display::class.java, emptySet(), "display")

  private val listOfCreditAdapter: JsonAdapter<List<Credit>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Credit::class.java), emptySet(),
          "credits")

  private val listOfPackageAdapter: JsonAdapter<List<Package>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Package::class.java), emptySet(),
          "packages")

  /**
   * Defaults constructor cached after the first read that has a missing property. Volatile makes a
   * stored reference visible to other threads; two threads racing on the first lookup may both
   * reflect, but each finds the same constructor, so the later write changes nothing.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleDetail>? = null

  /**
   * Reads one JSON object in a single pass: each known name is decoded by its adapter into a
   * local, an explicit JSON null for any property throws through Util.unexpectedNull naming that
   * property, and a repeated name simply overwrites the earlier value while its mask bit stays
   * cleared.
   */
  override fun fromJson(reader: JsonReader): ArticleDetail {
    var authors: List<Author>? = null
    var attachments: List<ArticleAttachment>? = null
    var body: String? = null
    var contentPreview: String? = null
    var documentId: String? = null
    var headline: String? = null
    var images: List<ArticleImage>? = null
    var keywords: List<Keyword>? = null
    var bulletPoints: List<BulletPoints>? = null
    var kicker: String? = null
    var mediaType: String? = null
    // Primitive locals start at false or 0 only so they can be passed positionally; when the
    // property is absent its mask bit stays set and the defaults constructor uses the declared
    // default instead of this value.
    var isPaid: Boolean = false
    var isFullContent: Boolean = false
    var showRegWall: Boolean = false
    var podcasts: List<ArticlePodcast>? = null
    var publishedTime: Long = 0L
    var readingTime: Int = 0
    var section: Section? = null
    var isSponsored: Boolean = false
    var sponsors: List<ArticleSponsor>? = null
    var subHeadline: String? = null
    var teaser: String? = null
    var updatedTime: Long = 0L
    var url: String? = null
    var externalUrl: String? = null
    var videos: List<ArticleVideo>? = null
    var sentiment: Sentiment? = null
    var display: Display? = null
    var publication: String? = null
    var customByline: String? = null
    var credits: List<Credit>? = null
    var packages: List<Package>? = null
    var printFlag: Boolean = false
    var bottomProfile: String? = null
    // A cleared bit marks a property that was read; set bits fall back to constructor defaults.
    var mask0 = -1
    // mask1 tracks only indices 32 and 33, printFlag and bottomProfile, in its two low bits; its
    // other 30 bits are never cleared.
    var mask1 = -1
    // beginObject throws if the next token is not the start of an object, so a JSON array or null
    // here fails before any property is read.
    reader.beginObject()
    // For an empty object the loop runs zero times, both masks stay -1, and every property is
    // taken from its default.
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns its index, or -1 when the
      // name is not in the table.
      when (reader.selectName(options)) {
        0 -> {
          authors = listOfAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
              "authors", reader)
          // Each branch clears the bit whose position equals its option index; here index 0 turns
          // -1 (0xffffffff) into 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          attachments = listOfArticleAttachmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "attachments", "attachments", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contentPreview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contentPreview", "contentPreview", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
              "headline", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          images = listOfArticleImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "images", "images", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          keywords = listOfKeywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
              "keywords", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          bulletPoints = listOfBulletPointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bulletPoints", "bulletPoints", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          kicker = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kicker", "kicker",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          mediaType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
              "mediaType", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "isPaid",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          isFullContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isFullContent", "isFullContent", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          showRegWall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showRegWall",
               "showRegWall", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          podcasts = listOfArticlePodcastAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "podcasts", "podcasts", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          publishedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime",
              "publishedTime", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          readingTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readingTime",
              "readingTime", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          section = sectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section",
              "section", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          isSponsored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSponsored",
              "isSponsored", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          sponsors = listOfArticleSponsorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "sponsors", "sponsors", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          subHeadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subHeadline",
              "subHeadline", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          teaser = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teaser", "teaser",
              reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          updatedTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedTime",
              "updatedTime", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          externalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalUrl",
              "externalUrl", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          videos = listOfArticleVideoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos",
              "videos", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          sentiment = sentimentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentiment",
              "sentiment", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          display = displayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
              "display", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          publication = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publication",
              "publication", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          customByline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customByline",
              "customByline", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          credits = listOfCreditAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credits",
              "credits", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          packages = listOfPackageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packages",
              "packages", reader)
          // Bit 31 is the sign bit, so its clearing mask 0x7fffffff already fits an Int and needs
          // no toInt().
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          printFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("printFlag",
              "printFlag", reader)
          // Option 32 wraps to bit 0 of the second mask, and option 33 below uses bit 1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          bottomProfile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bottomProfile", "bottomProfile", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A -1 from selectName leaves the name unread, so it is skipped first; skipValue then
          // discards the whole value, including any nested object or array, so unknown properties
          // never fail the read.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, returning the reader to the enclosing scope for whoever called
    // this adapter.
    reader.endObject()
    // 0x0 means all 32 bits of mask0 were cleared, and 0xfffffffc is -1 with only its two low bits
    // cleared, meaning printFlag and bottomProfile were both read. The non-null casts below hold
    // only because of this check. If only "body" was absent, mask0 ends as 0x00000004 and control
    // falls through to the reflective path.
    if (mask0 == 0x0 && mask1 == 0xfffffffc.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return ArticleDetail(
          authors = authors as List<Author>,
          attachments = attachments as List<ArticleAttachment>,
          body = body as String,
          contentPreview = contentPreview as String,
          documentId = documentId as String,
          headline = headline as String,
          images = images as List<ArticleImage>,
          keywords = keywords as List<Keyword>,
          bulletPoints = bulletPoints as List<BulletPoints>,
          kicker = kicker as String,
          mediaType = mediaType as String,
          isPaid = isPaid,
          isFullContent = isFullContent,
          showRegWall = showRegWall,
          podcasts = podcasts as List<ArticlePodcast>,
          publishedTime = publishedTime,
          readingTime = readingTime,
          section = section as Section,
          isSponsored = isSponsored,
          sponsors = sponsors as List<ArticleSponsor>,
          subHeadline = subHeadline as String,
          teaser = teaser as String,
          updatedTime = updatedTime,
          url = url as String,
          externalUrl = externalUrl as String,
          videos = videos as List<ArticleVideo>,
          sentiment = sentiment as Sentiment,
          display = display as Display,
          publication = publication as String,
          customByline = customByline as String,
          credits = credits as List<Credit>,
          packages = packages as List<Package>,
          printFlag = printFlag,
          bottomProfile = bottomProfile as String)
    }
    // Missing properties take their defaults through the synthetic defaults constructor.
    val localConstructor: Constructor<ArticleDetail> = this.constructorRef
        ?: ArticleDetail::class.java.getDeclaredConstructor(List::class.java, List::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, List::class.java, List::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, List::class.java, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Section::class.java, Boolean::class.javaPrimitiveType,
            List::class.java, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            List::class.java, Sentiment::class.java, Display::class.java, String::class.java,
            String::class.java, List::class.java, List::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments must follow the parameter list given to getDeclaredConstructor: the 34 properties
    // in options order, then mask0 and mask1, whose set bits tell the constructor which arguments
    // to replace with defaults, then a null marker. With body missing, the null body passed here
    // is ignored because bit 2 of mask0 is still set.
    return localConstructor.newInstance(
        authors,
        attachments,
        body,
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
        externalUrl,
        videos,
        sentiment,
        display,
        publication,
        customByline,
        credits,
        packages,
        printFlag,
        bottomProfile,
        mask0,
        mask1,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes every property unconditionally, so JSON produced here always contains all 34 names and
   * reading it back through fromJson takes the direct constructor path. A null value is rejected
   * with an exception instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names follow the same order as the options table; fromJson matches by name, so it does not
    // rely on this order when reading.
    writer.beginObject()
    writer.name("authors")
    listOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("attachments")
    listOfArticleAttachmentAdapter.toJson(writer, value_.attachments)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("contentPreview")
    stringAdapter.toJson(writer, value_.contentPreview)
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("images")
    listOfArticleImageAdapter.toJson(writer, value_.images)
    writer.name("keywords")
    listOfKeywordAdapter.toJson(writer, value_.keywords)
    writer.name("bulletPoints")
    listOfBulletPointsAdapter.toJson(writer, value_.bulletPoints)
    writer.name("kicker")
    stringAdapter.toJson(writer, value_.kicker)
    writer.name("mediaType")
    stringAdapter.toJson(writer, value_.mediaType)
    writer.name("isPaid")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("isFullContent")
    booleanAdapter.toJson(writer, value_.isFullContent)
    writer.name("showRegWall")
    booleanAdapter.toJson(writer, value_.showRegWall)
    writer.name("podcasts")
    listOfArticlePodcastAdapter.toJson(writer, value_.podcasts)
    writer.name("publishedTime")
    longAdapter.toJson(writer, value_.publishedTime)
    writer.name("readingTime")
    intAdapter.toJson(writer, value_.readingTime)
    writer.name("section")
    sectionAdapter.toJson(writer, value_.section)
    writer.name("isSponsored")
    booleanAdapter.toJson(writer, value_.isSponsored)
    writer.name("sponsors")
    listOfArticleSponsorAdapter.toJson(writer, value_.sponsors)
    writer.name("subHeadline")
    stringAdapter.toJson(writer, value_.subHeadline)
    writer.name("teaser")
    stringAdapter.toJson(writer, value_.teaser)
    writer.name("updatedTime")
    longAdapter.toJson(writer, value_.updatedTime)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("externalUrl")
    stringAdapter.toJson(writer, value_.externalUrl)
    writer.name("videos")
    listOfArticleVideoAdapter.toJson(writer, value_.videos)
    writer.name("sentiment")
    sentimentAdapter.toJson(writer, value_.sentiment)
    writer.name("display")
    displayAdapter.toJson(writer, value_.display)
    writer.name("publication")
    stringAdapter.toJson(writer, value_.publication)
    writer.name("customByline")
    stringAdapter.toJson(writer, value_.customByline)
    writer.name("credits")
    listOfCreditAdapter.toJson(writer, value_.credits)
    writer.name("packages")
    listOfPackageAdapter.toJson(writer, value_.packages)
    writer.name("printFlag")
    booleanAdapter.toJson(writer, value_.printFlag)
    writer.name("bottomProfile")
    stringAdapter.toJson(writer, value_.bottomProfile)
    // Closes the object opened above; each name written in between was followed by exactly one
    // value.
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ArticleDetail)"
}
