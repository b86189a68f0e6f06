/*
 * Fixed set of OAuth provider kinds, each carrying a lowercase string value.
 */
package sg.com.selsadex.loginmodule.external.data

enum class OAuthProviderType(val value: String) {

    Sph(value = "sph"),
    Google(value = "google"),
    Facebook(value = "facebook"),
    Apple(value = "apple"),
    Unknown(value = "unknown")
}
