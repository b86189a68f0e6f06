package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.HandlerConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandlerBuilder

internal class IdpfLoginHandlerBuilder(
    private val loginConfig: LoginConfig,
    private val serviceClient: IdpfApiServiceClient,
) : LoginHandlerBuilder() {
    override fun build(config: HandlerConfig): IdpfLoginHandler = IdpfLoginHandler(
        loginConfig = loginConfig,
        apiService = serviceClient.getOrCreateService(config.clientType),
    )
}
