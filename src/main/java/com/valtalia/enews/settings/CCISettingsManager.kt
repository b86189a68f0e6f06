package com.valtalia.enews.settings

import android.content.Context
import unnamed.AppConfig
import unnamed.AppContext
import unnamed.Issue
import unnamed.ReaderSettings

/**
 * Holds the reader's settings for the whole process. The reader reads them through getSettings():
 * once the app context is known, they come from the app's configuration (AppConfig); the host may
 * replace them with setSettings before it opens the reader.
 */
object CCISettingsManager {
    private var settings: CCISettings? = null

    fun getSettings(): CCISettings = settings
        ?: AppContext.getInstance().context?.let { CCISettings(AppConfig(it)).also { loaded -> settings = loaded } }
        ?: CCISettings()

    fun setSettings(settings: CCISettings?) {
        this.settings = settings
    }

    private val issueSettings = HashMap<String, ReaderSettings>()

    /** The page view settings of one issue (kept per issue id for the process). */
    @JvmStatic
    fun getIssueSettings(context: Context?, issue: Issue): ReaderSettings =
        synchronized(issueSettings) { issueSettings.getOrPut(issue.id) { ReaderSettings() } }
}
