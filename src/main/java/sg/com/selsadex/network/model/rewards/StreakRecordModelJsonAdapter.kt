/*
 * Converts StreakRecordModel to and from a JSON object for Moshi. fromJson reads keys one at a
 * time, matches each against the fixed options table and passes its value to one of three shared
 * per-type adapters, then builds the model from whatever it collected. toJson writes the same
 * seven properties in declaration order through the same adapters. Because every property is
 * nullable, neither direction requires any key to be present.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreakRecordModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreakRecordModel>() {
    /**
     * Each name's index in this list is its case number in fromJson's when, so reordering the list
     * without the cases would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "is_day_streak_complete", "streak_completion_variant", "articles_read_count",
        "publication", "streak_id", "streak_start_date")

    /**
     * One nullable Int adapter serves id, streakCompletionVariant and articlesReadCount; asking
     * for the boxed type lets a JSON null come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * The boxed Boolean type lets is_day_streak_complete be null instead of throwing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isDayStreakComplete")

    /**
     * One nullable String adapter is shared by publication, streakId and streakStartDate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "publication")

    /**
     * Keys may arrive in any order. A key that never appears leaves its local at null, and a
     * repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): StreakRecordModel {
        var id: Int? = null
        var isDayStreakComplete: Boolean? = null
        var streakCompletionVariant: Int? = null
        var articlesReadCount: Int? = null
        var publication: String? = null
        var streakId: String? = null
        var streakStartDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options without consuming it, which is why
            // that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> isDayStreakComplete = nullableBooleanAdapter.fromJson(reader)
                2 -> streakCompletionVariant = nullableIntAdapter.fromJson(reader)
                3 -> articlesReadCount = nullableIntAdapter.fromJson(reader)
                4 -> publication = nullableStringAdapter.fromJson(reader)
                5 -> streakId = nullableStringAdapter.fromJson(reader)
                6 -> streakStartDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned just after this
        // object for the caller.
        reader.endObject()
        return StreakRecordModel(
            id = id,
            isDayStreakComplete = isDayStreakComplete,
            streakCompletionVariant = streakCompletionVariant,
            articlesReadCount = articlesReadCount,
            publication = publication,
            streakId = streakId,
            streakStartDate = streakStartDate
        )
    }

    /**
     * A null property is written as JSON null only if the writer serializes nulls; otherwise its
     * name is dropped as well.
     */
    override fun toJson(writer: JsonWriter, value: StreakRecordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_day_streak_complete")
        nullableBooleanAdapter.toJson(writer, value.isDayStreakComplete)
        writer.name("streak_completion_variant")
        nullableIntAdapter.toJson(writer, value.streakCompletionVariant)
        writer.name("articles_read_count")
        nullableIntAdapter.toJson(writer, value.articlesReadCount)
        writer.name("publication")
        nullableStringAdapter.toJson(writer, value.publication)
        writer.name("streak_id")
        nullableStringAdapter.toJson(writer, value.streakId)
        writer.name("streak_start_date")
        nullableStringAdapter.toJson(writer, value.streakStartDate)
        writer.endObject()
    }

    /**
     * 43 is only the initial buffer size; the built string is
     * "GeneratedJsonAdapter(StreakRecordModel)".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StreakRecordModel").append(')')
    }
}
