package sg.com.selsadex.platform.android.narada.usecases

import java.io.IOException
import retrofit2.HttpException
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiHandler
import sg.com.selsadex.platform.android.narada.core.backend.data.FeatureFlag
import sg.com.selsadex.platform.android.narada.core.backend.data.HTTP_OK
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.storage.InternalTopicValues
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorage
import sg.com.selsadex.platform.android.narada.core.storage.request.RequestStorage
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.tokens.TokenStorage
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorage

/**
 * Sends the stored tokens and topics (editorial, autodownload, config) to the push API. An
 * accepted request clears the pending-sync flag and is kept as the last synced one; a failed one
 * leaves the flag set for a later sync.
 */
class SyncToServerUseCase internal constructor(
    private val pushApiHandler: PushApiHandler,
    private val topicsStorage: TopicsStorage,
    private val autodownloadStorage: AutodownloadStorage,
    private val configStorage: ConfigStorage,
    private val tokenStorage: TokenStorage,
    private val requestStorage: RequestStorage,
    private val publication: String,
    private val logger: AndroidLogger,
) {
    suspend operator fun invoke(
        deviceId: String,
        appVersion: String,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        val request = UpdateSubscriptionRequest(
            deviceId = deviceId,
            pub = publication,
            tokens = tokenStorage.getAllTokens(),
            topics = mapOf(
                EDITORIAL to topicsStorage.getEditorialTopics().associate { it.code to it.value },
                AUTODOWNLOAD to autodownloadStorage.getAutodownloadTopics().associate { it.code to it.value },
                CONFIG to configStorage.getConfigTopics().associate { it.code to it.value },
            ),
            appVersion = appVersion,
            featureFlag = FeatureFlag(
                pushControl = InternalTopicValues.toValue(configStorage.getNotificationsEnabled()).value,
            ),
        )
        topicsStorage.savePendingSyncStatus(true)
        try {
            val response = pushApiHandler.updateSubscribedTopics(publication, request)
            if (response.code == HTTP_OK) {
                requestStorage.saveLastSyncedRequest(request)
                topicsStorage.savePendingSyncStatus(false)
                onSuccess()
            } else {
                onError(response.code.toString(), response.message ?: "")
            }
        } catch (e: IOException) {
            logger.withTag(TAG).debug("Sync failed, no network: ${e.message}")
            onError(NETWORK_ERROR, e.message ?: "")
        } catch (e: HttpException) {
            onError(e.code().toString(), e.message())
        }
    }

    companion object {
        const val NETWORK_ERROR = "network_error"
        private const val EDITORIAL = "editorial"
        private const val AUTODOWNLOAD = "autodownload"
        private const val CONFIG = "config"
        private const val TAG = "Narada.SyncToServerUseCase"
    }
}
