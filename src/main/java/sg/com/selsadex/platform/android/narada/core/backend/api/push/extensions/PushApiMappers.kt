package sg.com.selsadex.platform.android.narada.core.backend.api.push.extensions

import retrofit2.HttpException
import retrofit2.Response
import sg.com.selsadex.platform.android.narada.core.backend.api.push.FeatureFlagApi
import sg.com.selsadex.platform.android.narada.core.backend.api.push.GetSubscriptionApiRequest
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiResponse
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiTopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.api.push.UpdateSubscriptionApiRequest
import sg.com.selsadex.platform.android.narada.core.backend.data.AutodownloadDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.ConfigDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.GetSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.backend.data.PushResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicsData
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.backend.exceptions.EmptyResponseException

internal fun GetSubscriptionRequest.toPushApiRequest() =
    GetSubscriptionApiRequest(deviceId = deviceId, platform = platform, pub = pub)

internal fun UpdateSubscriptionRequest.toPushApiRequest() = UpdateSubscriptionApiRequest(
    deviceId = deviceId,
    platform = platform,
    pub = pub,
    tokens = tokens,
    topics = topics,
    featureFlag = FeatureFlagApi(pushControl = featureFlag.pushControl),
)

/** A non-2xx reply throws [HttpException]; a 2xx reply without body throws [EmptyResponseException]. */
private fun <T> Response<T?>.bodyOrThrow(): T {
    if (!isSuccessful) throw HttpException(this)
    return body() ?: throw EmptyResponseException()
}

internal fun Response<PushApiTopicsResponse?>.toTopicsResponse(): TopicsResponse {
    val body = bodyOrThrow()
    return TopicsResponse(
        code = body.code,
        message = body.message,
        data = TopicsData(
            editorial = body.topics.editorial.map { TopicDetail(it.name, it.code, it.value) },
            autodownload = body.topics.autodownload.map { AutodownloadDetail(it.name, it.code, it.value) },
            config = body.topics.config.map { ConfigDetail(it.name, it.code, it.value) },
        )
    )
}

internal fun Response<PushApiResponse?>.toPushResponse(): PushResponse {
    val body = bodyOrThrow()
    return PushResponse(code = body.code, message = body.message)
}
