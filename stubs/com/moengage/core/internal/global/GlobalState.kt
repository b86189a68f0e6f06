// Stand-in for com.moengage.core.internal.global.{GlobalState, GlobalCache} (vendor SDK, not served).
package com.moengage.core.internal.global

object GlobalState {
    @Volatile
    var isIntegrationValidatorEnabled: Boolean = false
}

class JsConfig(private val enabled: Boolean = true) {
    fun isJavaScriptEnabled(): Boolean = enabled
}

object GlobalCache {
    @Volatile
    var jsConfig: JsConfig = JsConfig()
}
