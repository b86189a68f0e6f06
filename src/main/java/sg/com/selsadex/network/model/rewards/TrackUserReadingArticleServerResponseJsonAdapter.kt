/*
 * Reads and writes the reading-tracking reply as a JSON object with two optional fields, count and
 * streakRecord. Keys are matched against a prebuilt options table, each value goes to a nullable
 * child adapter taken from Moshi at construction, and unknown keys are skipped.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [TrackUserReadingArticleServerResponse].
 * It handles the conversion of [TrackUserReadingArticleServerResponse] to and from JSON.
 * */
class TrackUserReadingArticleServerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackUserReadingArticleServerResponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is count and 1 is
     * streakRecord.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "streakRecord")

    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableStreakRecordModelAdapter: JsonAdapter<StreakRecordModel?>

    init {
        // The boxed Integer type is requested so that count can hold null.
        nullableIntAdapter = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "count"
        )
        nullableStreakRecordModelAdapter = moshi.adapter(
            StreakRecordModel::class.java,
            emptySet(),
            "streakRecord"
        )
    }

    override fun fromJson(reader: JsonReader): TrackUserReadingArticleServerResponse {
        reader.beginObject()
        // Both fields start as null, so an absent key or an empty object {} yields a response
        // whose count and streakRecord are both null, since no field is required.
        var count: Int? = null
        var streakRecord: StreakRecordModel? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> count = nullableIntAdapter.fromJson(reader)
                1 -> streakRecord = nullableStreakRecordModelAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is consumed together with its value, so the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackUserReadingArticleServerResponse(count, streakRecord)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TrackUserReadingArticleServerResponse?
    ) {
        // Null input is rejected, and a caller that needs null support must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("streakRecord")
        nullableStreakRecordModelAdapter.toJson(writer, value_.streakRecord)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackUserReadingArticleServerResponse)"
    }
}
