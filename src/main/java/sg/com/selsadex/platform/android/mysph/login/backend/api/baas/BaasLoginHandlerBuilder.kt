/*
 * Creates a Baas login handler for a given handler config, using the service that the shared
 * service client returns for the config's client type. Every handler this builder makes gets the
 * same login config.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.HandlerConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandlerBuilder

/**
 * Builds a [BaasLoginHandler] using the service for the configured client type.
 */
internal class BaasLoginHandlerBuilder(
    private val loginConfig: LoginConfig,
    private val serviceClient: BaasApiServiceClient
) : LoginHandlerBuilder() {
    /**
     * getOrCreateService runs on every build, so the service client decides whether handlers share
     * a service instance.
     */
    override fun build(config: HandlerConfig): BaasLoginHandler {
        return BaasLoginHandler(
            loginConfig = loginConfig,
            apiService = serviceClient.getOrCreateService(config.clientType)
        )
    }
}
