/*
 * Reads and writes CardItem JSON objects one key at a time, passing each property's value to a
 * Moshi adapter obtained once in the constructor. fromJson matches each key against a fixed
 * options list, stores the decoded value in a local, and clears one bit of a mask for each
 * property it sees. When the object ends, it calls the primary constructor if all eleven keys
 * appeared. Otherwise it calls a defaults constructor, found by reflection, that fills in the
 * properties whose bits are still set. toJson writes under the same key names fromJson accepts.
 * The only state kept across calls is the cached constructor.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardItem>() {
    /**
     * The position of each key here is the index selectName returns, and it must line up with the
     * when branches in fromJson. The JSON keys "data" and "widgetData" (indexes 5 and 6) feed
     * advertisementData and alertData, so those two properties are not read under their own names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "itemType",
        "articleData",
        "webViewData",
        "sectionTitleData",
        "sectionFooterData",
        "data",
        "widgetData",
        "authorData",
        "videoData",
        "podcastEpisodeData",
        "metaData"
    )

    /**
     * The name passed as the third argument here and below does not decide which JSON key is read;
     * options does.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "itemType")

    private val nullableArticleDataAdapter: JsonAdapter<ArticleData?> = moshi.adapter(ArticleData::class.java, emptySet(), "articleData")

    private val nullableWebViewDataAdapter: JsonAdapter<WebViewData?> = moshi.adapter(WebViewData::class.java, emptySet(), "webViewData")

    private val nullableSectionTitleDataAdapter: JsonAdapter<SectionTitleData?> = moshi.adapter(
        SectionTitleData::class.java, emptySet(), "sectionTitleData")

    private val nullableSectionFooterDataAdapter: JsonAdapter<SectionFooterData?> = moshi.adapter(SectionFooterData::class.java, emptySet(), "sectionFooterData")

    private val nullableAdvertisementDataAdapter: JsonAdapter<AdvertisementData?> = moshi.adapter(AdvertisementData::class.java, emptySet(), "advertisementData")

    private val nullableAlertDataAdapter: JsonAdapter<AlertData?> = moshi.adapter(AlertData::class.java, emptySet(), "alertData")

    private val nullableAuthorAdapter: JsonAdapter<Author?> = moshi.adapter(Author::class.java, emptySet(), "authorData")

    private val nullableVideoDataAdapter: JsonAdapter<VideoData?> = moshi.adapter(VideoData::class.java, emptySet(), "videoData")

    private val nullablePodcastEpisodeDataAdapter: JsonAdapter<PodcastEpisodeData?> = moshi.adapter(PodcastEpisodeData::class.java,
        emptySet(), "podcastEpisodeData")

    private val nullableMetaDataAdapter: JsonAdapter<MetaData?> = moshi.adapter(MetaData::class.java, emptySet(), "metaData")

    @Volatile
    private var constructorRef: Constructor<CardItem>? = null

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
        // Each bit still set in mask0 marks a parameter that keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are handled in arrival order, and a repeated key overwrites its earlier value
            // and clears the same bit again, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    itemType = stringAdapter.fromJson(reader)
                    // itemType is the only non-nullable property, so a JSON null aborts decoding
                    // with an exception naming the property and the reader's path.
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "itemType", reader)
                    }
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    // For nullable properties, a present key with a JSON null still clears its
                    // bit, so the explicit null is used rather than any constructor default.
                    articleData = nullableArticleDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                2 ->{
                    webViewData = nullableWebViewDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                3 ->{
                    sectionTitleData = nullableSectionTitleDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }
                4 -> {
                    sectionFooterData = nullableSectionFooterDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }
                5 -> {
                    advertisementData = nullableAdvertisementDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000020.inv()
                }
                6 -> {
                    alertData = nullableAlertDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000040.inv()
                }
                7 -> {
                    authorData = nullableAuthorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000080.inv()
                }
                8 -> {
                    videoData = nullableVideoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000100.inv()
                }
                9 -> {
                    podcastEpisodeData = nullablePodcastEpisodeDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000200.inv()
                }
                10 -> {
                    metaData = nullableMetaDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000400.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 10 from -1 leaves 0xFFFFF800, which is -0x800 (-2048), so this
        // matches only when all eleven keys were seen. Example: an object lacking only metaData
        // keeps bit 10 set, mask0 is -1024, and the else branch runs.
        return if (mask0 == -0x000800) {
            // The cast cannot fail here, because bit 0 is cleared only after itemType passed its
            // null check.
            @Suppress("UNCHECKED_CAST")
            CardItem(
                itemType = itemType as String,
                articleData = articleData,
                webViewData = webViewData,
                sectionTitleData = sectionTitleData,
                sectionFooterData = sectionFooterData,
                advertisementData = advertisementData,
                alertData = alertData,
                authorData = authorData,
                videoData = videoData,
                podcastEpisodeData = podcastEpisodeData,
                metaData = metaData
            )
        } else {
            // The constructor takes the eleven properties followed by an Int mask and a marker
            // parameter. These last two let Kotlin's defaults constructor apply the class's own
            // default for each property whose bit is still set.
            val localConstructor = constructorRef ?:
            CardItem::class.java.getDeclaredConstructor(
                String::class.java,
                ArticleData::class.java,
                WebViewData::class.java,
                SectionTitleData::class.java,
                SectionFooterData::class.java,
                AdvertisementData::class.java,
                AlertData::class.java,
                Author::class.java,
                VideoData::class.java,
                PodcastEpisodeData::class.java,
                MetaData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // If the itemType key never appeared, itemType is null here, but its bit stays set, so
            // the constructor is asked for its default instead. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                itemType,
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
                null
            )
        }
    }

    /**
     * Writes all eleven properties in a fixed order, passing nulls on to the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: CardItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemType")
        stringAdapter.toJson(writer, value_.itemType)
        writer.name("articleData")
        nullableArticleDataAdapter.toJson(writer, value_.articleData)
        writer.name("webViewData")
        nullableWebViewDataAdapter.toJson(writer, value_.webViewData)
        writer.name("sectionTitleData")
        nullableSectionTitleDataAdapter.toJson(writer, value_.sectionTitleData)
        writer.name("sectionFooterData")
        nullableSectionFooterDataAdapter.toJson(writer, value_.sectionFooterData)
        // advertisementData is written under "data" and alertData under "widgetData", matching
        // options indexes 5 and 6 so the output decodes back correctly.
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

    override fun toString() = "GeneratedJsonAdapter(CardItem)"
}
