package com.valtalia.enews.settings

import unnamed.AppConfig

/**
 * The reader's settings. networkTimeout is in seconds; progressUnit is "Files" or "Bytes";
 * accessProtocols names the access protocols the issues are protected by (none: no header refresh).
 */
class CCISettings() {
    /** The settings the app's configuration (its resources and stored preferences) gives. */
    constructor(config: AppConfig) : this() {
        networkTimeout = config.networkRequestTimeoutLimit
        isFontSizeCssInRoot = config.articleViewFontSizeIsGlobal
        isArticleViewModeSwitchEnabled = config.articleCutoutViewEnabled
        preferredReadoutLoudLanguage = config.preferredReadoutLoudLanguage
        readoutLoudSpeechRate = config.readoutLoudSpeechRate
        isAutoCleanupEnabled = config.issueAutoDeleteEnabled
        zoomLevel = config.maxZoomScaleForPageZoom.toFloat()
        homeButtonEnabled = config.showBackButtonInReader
        titleEnabled = config.shouldShowTitleInReader
        toolbarMenuEnabled = config.enableReaderNavigationInTopMenu
        bottomNavigationEnabled = config.showReaderBottomNavigation
        articleListEnabled = config.articlesEnabled
        bookmarksEnabled = config.bookmarkEnableInReaderViewBottomNav
        sectionTabEnabled = config.displayPageViewSectionBar
        fullScreenButtonAutoHideEnabled = config.fullScreenButtonAutoDisappear
        fontName = config.sectionTabCustomFont.ifEmpty { null }
        highlightColor = config.scrubberSelectionColor
        portalUrl = config.portalUrl
        privacyPolicyUrl = config.privacyUrl
        termsOfServiceUrl = config.termsNConditionsUrl
        isAccessControlEnabled = config.accessControlEnable
        responseCodesForAuthenticationRetry = config.responseCodesForAuthenticationRetry
    }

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

    // Page view (pages fit to width or height, two pages side by side, links and their highlight,
    // smooth PDF scrolling).
    var isFitToWidth: Boolean = false
    var isDoublePageMode: Boolean = false
    var isLinkNavigationEnabled: Boolean = true
    var isHighlightEnabled: Boolean = false
    var isSmoothScroll: Boolean = true
    var isSpreadMode: Boolean = false
    var isZoomEnabled: Boolean = true
    var isSwipeEnabled: Boolean = true
    var isTalkbackEnabled: Boolean = false
    /** The most a page's web view may zoom in. */
    var zoomLevel: Float = 3f

    // The reader screen (ReaderActivity): toolbar, bottom navigation tabs (the bookmark tab stays off
    // until the host turns it on), section tabs and the full screen button.
    var homeButtonEnabled: Boolean = true
    var titleEnabled: Boolean = true
    var toolbarMenuEnabled: Boolean = false
    var bottomNavigationEnabled: Boolean = true
    var articleListEnabled: Boolean = true
    var bookmarksEnabled: Boolean = false
    var sectionTabEnabled: Boolean = true
    var isFullReaderEnabled: Boolean = true
    var isPageIndicatorEnabled: Boolean = true
    var fullScreenButtonAutoHideEnabled: Boolean = true
    var pageRefreshOnScrollEnabled: Boolean = false
    var singlePageLandscape: Boolean = false
    // The reader's custom font (a file under the assets' fonts/), none: the system font.
    var fontName: String? = null
    // The frame colour of the selected page thumbnail; tablet layout of the page strip.
    var highlightColor: Int = 0xFF2196F3.toInt()
    var isTabletMode: Boolean = false
    // Strings are checked (StringValidator) only when validation is on.
    var isValidationEnabled: Boolean = false

    fun isHomeButtonEnabled() = homeButtonEnabled
    fun isTitleEnabled() = titleEnabled
    fun isToolbarMenuEnabled() = toolbarMenuEnabled
    fun isBottomNavigationEnabled() = bottomNavigationEnabled
    fun isArticleListEnabled() = articleListEnabled
    fun isBookmarksEnabled() = bookmarksEnabled
    fun isSectionTabEnabled() = sectionTabEnabled
    fun isFullScreenButtonAutoHideEnabled() = fullScreenButtonAutoHideEnabled
    fun isPageRefreshOnScrollEnabled() = pageRefreshOnScrollEnabled
    fun isSinglePageLandscape() = singlePageLandscape

    // Access: the portal (the login's end point sits under it), the login dialog's links, whether
    // articles of locked pages ask for a login, and the login answers that ask for another try.
    var portalUrl: String = ""
    var privacyPolicyUrl: String = ""
    var termsOfServiceUrl: String = ""
    var isAccessControlEnabled: Boolean = false
    var responseCodesForAuthenticationRetry: IntArray = intArrayOf()
}
