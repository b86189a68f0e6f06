/*
 * Converts the internal push response shapes read from JSON into the public push model types, with
 * one fromJson overload per shape. The two top-level overloads pass their nested parts to the
 * smaller overloads. PushResponse hands its data to the Topics overload. PushResponsePublication
 * uses the list overload for topicsForPublication and the TopicsForPublication overload for data,
 * and that overload converts each element singly. A missing message becomes an empty string and a
 * missing nested object becomes a default-constructed model.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson

import sg.com.selsadex.network.model.internal.PushResponse
import sg.com.selsadex.network.model.internal.PushResponsePublication
import sg.com.selsadex.network.model.internal.TopicDetail
import sg.com.selsadex.network.model.internal.Topics
import sg.com.selsadex.network.model.internal.TopicsForPublication
import sg.com.selsadex.network.model.internal.UserTopicDetail

/**
 * Push Response Adapters
 */
@Suppress("UNUSED_PARAMETER")
internal class PushResponseAdapter {

    @FromJson
    fun fromJson(json: Topics): sg.com.selsadex.network.model.push.Topics {
        // Copies topics across as they are, with no per-element conversion, unlike the
        // TopicsForPublication overload below.
        return sg.com.selsadex.network.model.push.Topics(topics = json.topics)
    }

    @FromJson
    fun fromJson(json: TopicsForPublication): sg.com.selsadex.network.model.push.TopicsForPublication {
        return sg.com.selsadex.network.model.push.TopicsForPublication(topicsForPublication = json.topicsForPublication.map {
            fromJson(it)
        })
    }

    @FromJson
    fun fromJson(json: TopicDetail): sg.com.selsadex.network.model.push.TopicDetail {
        return sg.com.selsadex.network.model.push.TopicDetail(code = json.code, name = json.name, weight = json.weight)
    }

    @FromJson
    fun fromJson(json: UserTopicDetail): sg.com.selsadex.network.model.push.UserTopicDetail {
        return sg.com.selsadex.network.model.push.UserTopicDetail(key = json.key, value = json.value, weight = json.weight)
    }

    /**
     * Repeats the field mapping of the single TopicDetail overload inline, so a change to how a
     * TopicDetail is copied must be made in both places.
     */
    @FromJson
    fun fromJson(json: List<TopicDetail>): List<sg.com.selsadex.network.model.push.TopicDetail> {
        return json.map {
            sg.com.selsadex.network.model.push.TopicDetail(code = it.code, name = it.name, weight = it.weight)
        }
    }

    /**
     * type, topic and token are not read from the JSON; they come only from a direct caller and
     * default to null and empty strings. For example, a message of null and data of null give
     * message "" and an empty Topics().
     */
    @FromJson
    fun fromJson(
        json: PushResponse,
        type: sg.com.selsadex.network.model.push.PushApiActionType? = null,
        topic: String = "",
        token: String = ""
    ): sg.com.selsadex.network.model.push.PushResponse {
        return sg.com.selsadex.network.model.push.PushResponse(
            status = json.status,
            message = json.message.orEmpty(),
            data = json.data?.let { fromJson(it) } ?: sg.com.selsadex.network.model.push.Topics(),
            type = type,
            topic = topic,
            token = token
        )
    }

    @FromJson
    fun fromJson(
        json: PushResponsePublication,
        type: sg.com.selsadex.network.model.push.PushApiActionType? = null,
        topic: String = "",
        token: String = ""
    ): sg.com.selsadex.network.model.push.PushResponsePublication {
        return sg.com.selsadex.network.model.push.PushResponsePublication(
            status = json.status,
            message = json.message.orEmpty(),
            topicsForPublication = json.topicsForPublication?.let { fromJson(it) } ?: emptyList(),
            data = json.data?.let { fromJson(it) } ?: sg.com.selsadex.network.model.push.TopicsForPublication(),
            type = type,
            topic = topic,
            token = token
        )
    }
}
