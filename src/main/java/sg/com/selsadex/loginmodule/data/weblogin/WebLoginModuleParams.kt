/*
 * Collects the settings a web login needs into a read-only holder that can be created only through
 * its nested Builder. The Builder starts from defaults, and each value can be replaced directly or
 * through a lambda. build() flattens the app and device parameters into one OAuthLoginRequest,
 * plus the publication and app id.
 */
package sg.com.selsadex.loginmodule.data.weblogin

import android.content.Context
import sg.com.selsadex.network.model.login.AppParams
import sg.com.selsadex.network.model.login.DeviceParams
import sg.com.selsadex.network.model.login.OAuthLoginRequest

/**
 * The private constructor forces creation through Builder.build(), and every property is read-only
 * after that.
 */
class WebLoginModuleParams private constructor(
    val context: Context, val publication: String,
    val cryptoKey: String,
    val xApiKey: String,
     val oAuthLoginRequest: OAuthLoginRequest,
    val enableWebLogin: Boolean,
    val provideBiometricOptions: Boolean,
    val appId: String,
) {
    /**
     * Because this is a data class, builders with equal settings compare equal and copy() gives a
     * new builder with the same values. context is the only required argument.
     */
    data class Builder(var context: Context,
                       private var xApiKey:String = "",
                       private var appParams: AppParams = AppParams.Builder().build(),
                       private var deviceParams: DeviceParams = DeviceParams.Builder().build(),
                       private var enableWebLogin: Boolean = true,
                       private var provideBiometricOptions: Boolean = true,
                       private var cryptoKey: String = "REPLACE_WITH_KEY") {

        fun setXApiKey(xApiKey: String) = apply { this.xApiKey = xApiKey }
        /**
         * Each lambda variant calls func once, straight away, so the value is fixed at that moment
         * and is not read again in build().
         */
        fun xApiKey(func: () -> String) = apply { this.xApiKey = func.invoke() }

        fun setAppParams(appParams: AppParams) = apply { this.appParams = appParams }
        fun appParams(func: () -> AppParams) = apply { this.appParams = func.invoke() }

        fun setDeviceParams(deviceParams: DeviceParams) = apply { this.deviceParams = deviceParams }
        fun deviceParams(func: () -> DeviceParams) = apply { this.deviceParams = func.invoke() }

        /**
         * Both Okta-named setters write enableWebLogin, which defaults to true.
         */
        fun setEnableOktaLogin(enable: Boolean) = apply { this.enableWebLogin = enable }
        fun enableOktaLogin(func: () -> Boolean) = apply { this.enableWebLogin = func.invoke() }
        fun provideBiometricOptions(enable: Boolean) = apply { this.provideBiometricOptions = enable }
        fun provideBiometricOptions(func: () -> Boolean) = apply { this.provideBiometricOptions = func.invoke() }

        fun setCryptoKey(key: String) = apply { this.cryptoKey = key }
        fun cryptoKey(func: () -> String) = apply { this.cryptoKey = func.invoke() }

        /**
         * appParams and deviceParams are read only here, so the objects set last supply every
         * request field, and any left unset fall back to their default-built instances.
         */
        fun build() = WebLoginModuleParams(
            this.context,
            appParams.publication,
            this.cryptoKey,
            this.xApiKey,
            OAuthLoginRequest(appName = appParams.appName,
                appVersion = appParams.appVersion,
                deviceCode = deviceParams.deviceCode,
                deviceId = deviceParams.deviceId,
                deviceName = deviceParams.deviceName,
                osName = deviceParams.osName,
                osVersion = deviceParams.osVersion,
                redirectUri = appParams.redirectUri,
                serviceCode = appParams.serviceCode,
                ),
            this.enableWebLogin,
            this.provideBiometricOptions,
            this.appParams.appId)
    }
}
