/*
 * Reads and writes CampaignServerResponse as a JSON object with Moshi's streaming reader and
 * writer. fromJson matches each key to an index in the options table and hands the value to a
 * shared String or Int adapter. It builds the object only after the whole JSON object has been
 * consumed. toJson writes the eight keys in the same order as options, so keys must stay in step
 * across options, both methods and the @Json names on the model.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CampaignServerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignServerResponse>() {
    /**
     * selectName returns a key's position in this list, and the numbered branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "webviewURL", "height",
        "minimumArticleThreshold", "campaignType", "gamificationURL", "publication",
        "analyticsCategoryName")

    /**
     * The last argument names a field for Moshi, but this one instance serves all five string
     * fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * javaObjectType requests the boxed Integer rather than primitive int, and this instance
     * decodes all three integer fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "height")

    override fun toString(): String = "GeneratedJsonAdapter(CampaignServerResponse)"

    override fun fromJson(reader: JsonReader): CampaignServerResponse {
        var name: String? = null
        var webViewURL: String? = null
        var height: Int? = null
        var minimumArticleThreshold: Int? = null
        var campaignType: Int? = null
        var gamificationURL: String? = null
        var publication: String? = null
        var analyticsCategoryName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    webViewURL = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    minimumArticleThreshold = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    campaignType = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    gamificationURL = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    publication = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    analyticsCategoryName = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unmatched key (-1) is ignored, and skipping the name and then its value
                    // keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are still null here, so a missing key and an explicit null give
        // the same result. If a key is repeated, the last value wins.
        return CampaignServerResponse(name, webViewURL, height, minimumArticleThreshold,
            campaignType, gamificationURL, publication, analyticsCategoryName)
    }

    override fun toJson(writer: JsonWriter, value_: CampaignServerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the wire spellings webviewURL and gamificationURL, not the property names.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("webviewURL")
        nullableStringAdapter.toJson(writer, value_.webViewURL)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("minimumArticleThreshold")
        nullableIntAdapter.toJson(writer, value_.minimumArticleThreshold)
        writer.name("campaignType")
        nullableIntAdapter.toJson(writer, value_.campaignType)
        writer.name("gamificationURL")
        nullableStringAdapter.toJson(writer, value_.gamificationUrl)
        writer.name("publication")
        nullableStringAdapter.toJson(writer, value_.publication)
        writer.name("analyticsCategoryName")
        nullableStringAdapter.toJson(writer, value_.analyticsCategoryName)
        writer.endObject()
    }
}
