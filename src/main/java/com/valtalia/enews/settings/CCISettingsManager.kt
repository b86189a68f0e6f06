package com.valtalia.enews.settings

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
}
