/*
 * Downloads new CSS files when the realtime remote config "sync_css" carries a newer version than
 * the one stored locally. Each non-empty main, day and night URL becomes a replace-mode download
 * into the internal CSS directory, and all are enqueued on Zeus. A listener registered under TAG
 * tracks the download ids and, once none remain, stores the new version and unregisters itself, so
 * the stored version only moves forward after the downloads finish.
 */
package sg.com.selsadex.appbt.domains.usecases

import android.content.Context
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.RealtimeRemoteConfigProvider
import sg.com.selsadex.appbt.model.SyncCssConfig
import sg.com.selsadex.appbt.utils.compareVersion
import sg.com.selsadex.download.domains.enums.FILE_ACTION
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.utils.GlobalDirectory
import sg.com.selsadex.loginmodule.data.StorageProvider

class SyncCssUseCase constructor(
    private val context: Context,
    private val realtimeRemoteConfigProvider: RealtimeRemoteConfigProvider,
    private val storageProvider: StorageProvider,
    private val zeus: Zeus
) {

    companion object {
        const val KEY_CSS_VERSION = "css_version"
        private val TAG = SyncCssUseCase::class.java.simpleName
    }

    fun execute() {
        val cssConfig = realtimeRemoteConfigProvider.getObject(
            "sync_css",
            SyncCssConfig::class.java
        )
        // A missing config object means no sync at all.
        if (cssConfig != null) {
            val currentCssVersion = storageProvider.getString(KEY_CSS_VERSION)
            val compareResult = compareVersion(currentCssVersion, cssConfig.cssVersion)
            // Only a negative result starts downloads; zero or positive leaves the files as they
            // are.
            if (compareResult < 0) {
                val requests = arrayListOf<Request>()
                if (cssConfig.cssUrlMain.isNotEmpty()) {
                    requests.add(createRequest(cssConfig.cssUrlMain, "style.css"))
                }
                if (cssConfig.cssUrlDay.isNotEmpty()) {
                    requests.add(createRequest(cssConfig.cssUrlDay, "style-day.css"))
                }
                if (cssConfig.cssUrlNight.isNotEmpty()) {
                    requests.add(createRequest(cssConfig.cssUrlNight, "style-night.css"))
                }
                val newCssVersion = cssConfig.cssVersion
                // Ids are kept so the listener can tell when every file in this batch has
                // finished.
                val downloadIds = arrayListOf<String>()
                for (request in requests) {
                    downloadIds.add(request.id)
                    zeus.enqueue(request)
                }

                val zeusListener = object : OnZeusListener {
                    override fun onProgress(downloadId: String, current: Long, total: Long) {

                    }

                    override fun onStateChanged(downloadId: String, state: STATE) {
                        // Only COMPLETED removes an id; errors and cancels keep it, so the version
                        // is not saved and a later execute retries the batch.
                        if (state == STATE.COMPLETED) {
                            downloadIds.remove(downloadId)
                        }
                        // Any state change triggers this check, so the version is saved on the
                        // state change that empties the list.
                        if (downloadIds.isEmpty()){
                            storageProvider.setString(KEY_CSS_VERSION, newCssVersion)
                            zeus.unregisterListener(TAG)
                        }
                    }

                    override fun onCancel(downloadId: String) {

                    }

                    override fun onError(downloadId: String, throwable: Throwable) {

                    }

                }
                zeus.registerListener(TAG, zeusListener)

            }
        }
    }

    private fun createRequest(url: String, fileName: String): Request {
        val request =
            Request(url, GlobalDirectory.getInternalDirectory(context, GlobalDirectory.Type.CSS), fileName)
        request.fileAction = FILE_ACTION.REPLACE
        return request
    }
}
