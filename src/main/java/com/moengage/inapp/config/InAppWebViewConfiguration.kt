package com.moengage.inapp.config

import com.moengage.core.internal.global.GlobalCache

// Settings applied to the in-app WebView

data class InAppWebViewConfiguration(
    val javaScriptEnabled: Boolean = GlobalCache.jsConfig.isJavaScriptEnabled(),
    val useWideViewPort: Boolean = true,
    val loadWithOverviewMode: Boolean = true,
    val displayZoomControls: Boolean = false,
    val domStorageEnabled: Boolean = true,
    val allowFileAccess: Boolean = true,
)
