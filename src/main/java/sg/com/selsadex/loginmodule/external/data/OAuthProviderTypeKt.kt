@file:JvmName("OAuthProviderTypeKt")

package sg.com.selsadex.loginmodule.external.data

/**
 * This method will return OAuthProviderType from String.
 */
fun String?.toOAuthProviderType(): OAuthProviderType {
    // Null or unmatched input gives Unknown, and matching ignores case, so "GOOGLE" maps to
    // Google.
    return OAuthProviderType.values().find { it.value.equals(this, true) } ?: OAuthProviderType.Unknown
}
