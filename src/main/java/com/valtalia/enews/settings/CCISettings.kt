package com.valtalia.enews.settings

/**
 * The reader's settings. networkTimeout is in seconds; progressUnit is "Files" or "Bytes";
 * accessProtocols names the access protocols the issues are protected by (none: no header refresh).
 */
class CCISettings {
    var networkTimeout: Int = 30
    var accessProtocols: Array<String> = emptyArray()
    // Article view: fontsizes.css at the store root instead of per issue; text/cut-out switch.
    var isFontSizeCssInRoot: Boolean = false
    var isArticleViewModeSwitchEnabled: Boolean = false
    // Read aloud: language tag (blank: the engine's default) and speech rate (0: the engine's rate).
    var preferredReadoutLoudLanguage: String? = null
    var readoutLoudSpeechRate: Float = 0f
    var progressUnit: String = "Bytes"
    var isAutoCleanupEnabled: Boolean = false
}
