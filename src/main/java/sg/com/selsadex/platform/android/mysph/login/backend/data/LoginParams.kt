/*
 * Assembles login parameters through a builder DSL. App and device settings each come from their
 * own builders. build() merges them into an OAuthLoginRequest together with the publication,
 * crypto key, biometric flag and app id. The constructor is private, so instances come only from
 * Builder.build() or buildLoginParams.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

class LoginParams private constructor(
        val publication: String,
        val cryptoKey: String,
        val oAuthLoginRequest: OAuthLoginRequest,
        val provideBiometricOptions: Boolean = true,
        val appId: String
) {
        data class Builder(
                private var appParams: AppParams = AppParams.Builder().build(),
                private var deviceParams: DeviceParams = DeviceParams.Builder().build(),
                private var provideBiometricOptions: Boolean = true,
                private var cryptoKey: String = ""
        ) {
                /**
                 * Each call rebuilds appParams from a default AppParams.Builder, so settings from
                 * an earlier call are replaced, not merged.
                 */
                fun appParams(block: AppParams.Builder.() -> Unit) =
                        apply { appParams = AppParams.Builder().apply(block).build() }

                fun deviceParams(block: DeviceParams.Builder.() -> Unit) =
                        apply { deviceParams = DeviceParams.Builder().apply(block).build() }

                /**
                 * The block runs once, right away; only its returned value is stored.
                 */
                fun provideBiometricOptions(block: () -> Boolean) =
                        apply { provideBiometricOptions = block() }

                fun cryptoKey(block: () -> String) = apply { cryptoKey = block() }

                /**
                 * Reads appParams and deviceParams as they stand when build() is called, copying
                 * every device field into the request.
                 */
                fun build(): LoginParams {
                        return LoginParams(
                                appParams.publication,
                                cryptoKey, OAuthLoginRequest(
                                appParams.appName,
                                appParams.appVersion,
                                deviceCode = deviceParams.deviceCode,
                                deviceId = deviceParams.deviceId,
                                deviceName = deviceParams.deviceName,
                                osName = deviceParams.osName,
                                osVersion = deviceParams.osVersion,
                                serviceCode = appParams.serviceCode,
                                redirectUri = appParams.redirectUri
                        ),
                                provideBiometricOptions,
                                appId = appParams.appId
                        )
                }
        }
}

/**
 * Starts from an all-default Builder, applies the block, then builds once.
 */
fun buildLoginParams(block: LoginParams.Builder.() -> Unit): LoginParams {
        return LoginParams.Builder().apply(block).build()
}
