/*
 * Wires the public download API to its internals. Construction opens the shared database and
 * builds a repository scoped to config.namespace. It hands that repository to a TaskManager
 * together with a ListenerHandler over this instance's ListenerManager. Cancel, enqueue and resume
 * delegate to the TaskManager, while listener registration only touches the ListenerManager, so
 * listeners added at any time receive later events through that handler.
 */
package sg.com.selsadex.download.main

import android.content.Context
import sg.com.selsadex.download.data.repo.ZeusDatabase
import sg.com.selsadex.download.data.repo.download.DownloadRepoImpl
import sg.com.selsadex.download.domains.listeners.INetwork
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.download.main.downloaders.ListenerManager
import sg.com.selsadex.download.main.downloaders.TaskManager
import sg.com.selsadex.download.main.downloaders.handlers.ListenerHandler
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.models.ZeusConfig

/**
 * Entry point of the download manager, created through [Builder].
 */

class Zeus private constructor(context: Context, config: ZeusConfig) {

    private val taskManager: TaskManager
    /**
     * This is initialized before the init block runs, because the ListenerHandler built there
     * needs it.
     */
    private val listenerManager = ListenerManager()

    init {
        val db = ZeusDatabase.getDatabase(context)
        val downloadRepo = DownloadRepoImpl(db.downloadDao(), config.namespace)
        taskManager = TaskManager(
            network = config.network,
            zeusConfig = config,
            downloadRepo = downloadRepo,
            listenerHandler = ListenerHandler(listenerManager)
        )
    }

    fun cancel(downloadId: String) {
        taskManager.cancel(downloadId)
    }

    fun enqueue(request: Request) {
        taskManager.queue(request)
    }

    /**
     * A second registration under the same tag replaces the earlier listener.
     */
    fun registerListener(tag: String, listener: OnZeusListener) {
        listenerManager.registerListener(tag, listener)
    }

    fun resume() {
        taskManager.resume()
    }

    fun unregisterListener(tag: String) {
        listenerManager.unregisterListener(tag)
    }

    class Builder(private val context: Context) {

        /**
         * Every setter mutates this one config, and build passes it to the new Zeus.
         */
        private val config = ZeusConfig()

        fun build(): Zeus = Zeus(context, config)

        fun setConcurrencyLimit(limit: Int): Builder {
            config.concurrencyLimit = limit
            return this
        }

        fun setNamespace(namespace: String): Builder {
            config.namespace = namespace
            return this
        }

        fun setNetworkCallback(network: INetwork): Builder {
            config.network = network
            return this
        }

    }

}
