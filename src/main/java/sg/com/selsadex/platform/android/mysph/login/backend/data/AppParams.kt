/*
 * Holds app identity values and a redirect URI, created only through Builder because the
 * constructor is private. Each setter stores one value and returns the same builder, so calls can
 * chain in any order before build copies the values into a read-only AppParams.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

/**
 * App information and redirect URI; created through [Builder].
 */
class AppParams private constructor(
    val appId: String = "",
    val appName: String = "",
    val appVersion: String = "",
    val publication: String = "",
    val serviceCode: String = "",
    val redirectUri: String = "",
){

    /**
     * Keeps the redirect URI as a separate scheme and host; only build joins them.
     */
    data class Builder (
        private var appId: String = "",
        private var appName: String = "",
        private var appVersion: String = "",
        private var publication: String = "",
        private var serviceCode: String = "",
        private var redirectUriScheme: String = "",
        private var redirectUriHost: String = "",
    ) {
        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setAppVersion(appVersion: String) = apply { this.appVersion = appVersion }
        fun setPublication(pub: String) = apply { this.publication = pub }
        fun setServiceCode(serviceCode: String) = apply { this.serviceCode = serviceCode }
        fun setRedirectUriScheme(redirectUriScheme: String) = apply { this.redirectUriScheme = redirectUriScheme }
        fun setRedirectUriHost(redirectUriHost: String) = apply { this.redirectUriHost = redirectUriHost }

        fun build() =
            AppParams(
                appId = appId,
                appName = appName,
                appVersion = appVersion,
                publication = publication,
                serviceCode = serviceCode,
                redirectUri = "$redirectUriScheme://$redirectUriHost",
            )
    }
}
