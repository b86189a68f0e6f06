package com.valtalia.enews.settings

/**
 * The reader's settings. networkTimeout is in seconds; progressUnit is "Files" or "Bytes";
 * accessProtocols names the access protocols the issues are protected by (none: no header refresh).
 */
class CCISettings {
    var networkTimeout: Int = 30
    var accessProtocols: Array<String> = emptyArray()
    var progressUnit: String = "Bytes"
    var isAutoCleanupEnabled: Boolean = false
}
