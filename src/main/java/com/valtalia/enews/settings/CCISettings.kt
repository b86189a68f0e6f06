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

    // Page view (pages fit to width or height, two pages side by side, links and their highlight,
    // smooth PDF scrolling).
    var isFitToWidth: Boolean = false
    var isDoublePageMode: Boolean = false
    var isLinkNavigationEnabled: Boolean = true
    var isHighlightEnabled: Boolean = false
    var isSmoothScroll: Boolean = true
}
