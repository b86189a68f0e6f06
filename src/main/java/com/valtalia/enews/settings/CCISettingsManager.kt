package com.valtalia.enews.settings

import android.content.Context
import unnamed.Issue2
import unnamed.ReaderSettings

/**
 * Holds the reader's settings for the whole process. The reader reads them through getSettings();
 * the host replaces them with setSettings before it opens the reader.
 */
object CCISettingsManager {
    private var settings = CCISettings()

    fun getSettings(): CCISettings = settings

    fun setSettings(settings: CCISettings) {
        this.settings = settings
    }

    private val issueSettings = HashMap<String, ReaderSettings>()

    /** The page view settings of one issue (kept per issue id for the process). */
    @JvmStatic
    fun getIssueSettings(context: Context?, issue: Issue2): ReaderSettings =
        synchronized(issueSettings) { issueSettings.getOrPut(issue.id) { ReaderSettings() } }
}
