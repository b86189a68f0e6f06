/*
 * Builds a LoginHandler, where build() with no argument uses HandlerConfig().
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

internal abstract class LoginHandlerBuilder {
    abstract fun build(config: HandlerConfig = HandlerConfig()): LoginHandler
}
