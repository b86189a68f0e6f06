/*
 * Registers a factory that builds a new InitPrebidUseCaseImpl per request from the injected
 * context and a fixed account id and host.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.domains.usecases.InitPrebidUseCase
import sg.com.selsadex.appbt.domains.usecases.InitPrebidUseCaseImpl

internal val InitPrebidUseCaseDefinition: Module.() -> Unit = {
  factory<InitPrebidUseCase> {
    // Only context is resolved from the container. The other two arguments are literals, so
    // changing them means editing this definition.
    InitPrebidUseCaseImpl(
        context = get(),
        accountId = "YOUR_PREBID_ACCOUNT_ID",
        host = "https://ib.adnxs.com/openrtb2/prebid"
    )
  }
}
