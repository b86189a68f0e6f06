/*
 * Options for LoginHandlerBuilder.build, where HandlerConfig() selects ClientType.DEFAULT.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

data class HandlerConfig(
    val clientType: ClientType = ClientType.DEFAULT
)
