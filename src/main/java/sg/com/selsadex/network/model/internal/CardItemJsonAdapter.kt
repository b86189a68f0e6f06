/*
 * Converts a JSON object to a CardItem and back, with each property read and written by its own
 * adapter taken from the Moshi instance at construction. fromJson matches keys against a fixed
 * options table, stores each matched value and clears one mask bit per key seen. Once the object
 * closes, the mask picks either the plain constructor or Kotlin's defaults-filling constructor.
 * That second constructor is found by reflection on first need and cached in a volatile field
 * shared by later calls. toJson writes the same eleven keys in options order.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sg.com.selsadex.network.model.WebViewData
import java.lang.reflect.Constructor

class CardItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardItem>() {
    /**
     * The position of each name is what selectName returns, and it fixes both the when branch and
     * the mask bit in fromJson, so inserting or reordering a name shifts every later branch and
     * bit. The keys "data" and "widgetData" fill advertisementData and alertData, and toJson
     * writes those two names back.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemType", "articleData", "webViewData", "sectionTitleData", "sectionFooterData", "data", "widgetData", "authorData", "videoData", "podcastEpisodeData", "metaData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "itemType")

    private val nullableArticleDataAdapter: JsonAdapter<ArticleData?> = moshi.adapter(ArticleData::class.java, emptySet(), "articleData")

    private val nullableWebViewDataAdapter: JsonAdapter<WebViewData?> = moshi.adapter(WebViewData::class.java, emptySet(), "webViewData")

    private val nullableSectionTitleDataAdapter: JsonAdapter<SectionTitleData?> = moshi.adapter(SectionTitleData::class.java, emptySet(), "sectionTitleData")

    private val nullableSectionFooterDataAdapter: JsonAdapter<SectionFooterData?> = moshi.adapter(SectionFooterData::class.java, emptySet(), "sectionFooterData")

    /**
     * The key this adapter reads and writes is "data", as set by options and toJson; the name
     * passed here does not choose the key.
     */
    private val nullableAdvertisementDataAdapter: JsonAdapter<AdvertisementData?> = moshi.adapter(AdvertisementData::class.java, emptySet(), "advertisementData")

    private val nullableAlertDataAdapter: JsonAdapter<AlertData?> = moshi.adapter(AlertData::class.java, emptySet(), "alertData")

    private val nullableAuthorAdapter: JsonAdapter<Author?> = moshi.adapter(Author::class.java, emptySet(), "authorData")

    private val nullableVideoDataAdapter: JsonAdapter<VideoData?> = moshi.adapter(VideoData::class.java, emptySet(), "videoData")

    private val nullablePodcastEpisodeDataAdapter: JsonAdapter<PodcastEpisodeData?> = moshi.adapter(PodcastEpisodeData::class.java, emptySet(), "podcastEpisodeData")

    private val nullableMetaDataAdapter: JsonAdapter<MetaData?> = moshi.adapter(MetaData::class.java, emptySet(), "metaData")

    /**
     * Looked up only when some key is missing from the JSON. Two threads can both pass the null
     * check and each store an equal constructor, and the volatile field makes a stored value
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CardItem>? = null

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. Properties
     * whose keys never appear are filled by CardItem's constructor defaults, while a key given as
     * JSON null sets its property to null.
     */
    override fun fromJson(reader: JsonReader): CardItem {
        var itemType: String? = null
        var articleData: ArticleData? = null
        var webViewData: WebViewData? = null
        var sectionTitleData: SectionTitleData? = null
        var sectionFooterData: SectionFooterData? = null
        var advertisementData: AdvertisementData? = null
        var alertData: AlertData? = null
        var authorData: Author? = null
        var videoData: VideoData? = null
        var podcastEpisodeData: PodcastEpisodeData? = null
        var metaData: MetaData? = null
        // All bits start set, and the branch for option i clears bit i, so any of the low eleven
        // bits still set marks a property absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping the name and then the value drops the unknown key together with its
                    // whole value, including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    itemType = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept instead of being replaced by a default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    articleData = nullableArticleDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    webViewData = nullableWebViewDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sectionTitleData = nullableSectionTitleDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    sectionFooterData = nullableSectionFooterDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    advertisementData = nullableAdvertisementDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    alertData = nullableAlertDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    authorData = nullableAuthorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    videoData = nullableVideoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    podcastEpisodeData = nullablePodcastEpisodeDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    metaData = nullableMetaDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Every property was present: no defaults needed, use the primary constructor
        if (mask0 == 0xfffff800.toInt()) {
            return CardItem(
                              itemType =  itemType,
                              articleData =     articleData,
                              webViewData =      webViewData,
                              sectionTitleData = sectionTitleData,
                              sectionFooterData = sectionFooterData,
                              advertisementData =  advertisementData,
                              alertData =        alertData,
                              authorData =       authorData,
                              videoData =   videoData,
                              podcastEpisodeData =    podcastEpisodeData,
                              metaData =        metaData
                            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the eleven properties in declaration order, then
                // the int mask, then a marker parameter; if any type or its position differs from
                // CardItem, getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = CardItem::class.java.getDeclaredConstructor(String::class.java, ArticleData::class.java, WebViewData::class.java, SectionTitleData::class.java, SectionFooterData::class.java, AdvertisementData::class.java, AlertData::class.java, Author::class.java, VideoData::class.java, PodcastEpisodeData::class.java, MetaData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Example: JSON holding only itemType and metaData clears bits 0 and 10, which gives
            // mask 0xfffffbfe. Bits 1 to 9 stay set, so the constructor uses defaults for
            // articleData through podcastEpisodeData and ignores the nulls passed in those slots.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(itemType,
                                        articleData,
                                                webViewData,
                                                 sectionTitleData,
                                                  sectionFooterData,
                                                   advertisementData,
                                                    alertData,
                                                     authorData,
                                                      videoData,
                                                       podcastEpisodeData,
                                                        metaData,
                                                         mask0,
                                                      null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is passed to the writer, null or not, and the writer's serializeNulls
        // setting decides whether null-valued keys appear. The names must stay in step with
        // options so a written object reads back into the same properties.
        writer.beginObject()
        writer.name("itemType")
        nullableStringAdapter.toJson(writer, value_.itemType)

        writer.name("articleData")
        nullableArticleDataAdapter.toJson(writer, value_.articleData)

        writer.name("webViewData")
        nullableWebViewDataAdapter.toJson(writer, value_.webViewData)

        writer.name("sectionTitleData")
        nullableSectionTitleDataAdapter.toJson(writer, value_.sectionTitleData)

        writer.name("sectionFooterData")
        nullableSectionFooterDataAdapter.toJson(writer, value_.sectionFooterData)

        // advertisementData is written under "data", which matches option 5, so it survives a
        // write-then-read round trip.
        writer.name("data")
        nullableAdvertisementDataAdapter.toJson(writer, value_.advertisementData)

        writer.name("widgetData")
        nullableAlertDataAdapter.toJson(writer, value_.alertData)

        writer.name("authorData")
        nullableAuthorAdapter.toJson(writer, value_.authorData)

        writer.name("videoData")
        nullableVideoDataAdapter.toJson(writer, value_.videoData)

        writer.name("podcastEpisodeData")
        nullablePodcastEpisodeDataAdapter.toJson(writer, value_.podcastEpisodeData)

        writer.name("metaData")
        nullableMetaDataAdapter.toJson(writer, value_.metaData)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardItem)"
}
