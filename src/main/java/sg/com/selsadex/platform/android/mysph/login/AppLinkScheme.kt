package sg.com.selsadex.platform.android.mysph.login

import android.net.Uri
import android.util.Log

/**
 * The login redirect URLs the SDK accepts. On Android 12 and above only [SECURE], a verified
 * App Link of the accounts host, may receive the authorization code.
 */
enum class AppLinkScheme(val value: String) {
    SECURE("https://accounts.example/mysph/login/callback"),
}

/**
 * The URL with surrounding blanks and a trailing slash removed; with [lowerCaseSchemeAndHost]
 * the scheme and host are lower-cased ("HTTPS://Accounts.Example/a/" gives
 * "https://accounts.example/a").
 */
internal fun String.normalize(lowerCaseSchemeAndHost: Boolean = false): String {
    val trimmed = trim().trimEnd('/')
    if (!lowerCaseSchemeAndHost) return trimmed
    val uri = Uri.parse(trimmed)
    val scheme = uri.scheme ?: return trimmed
    val authority = uri.encodedAuthority ?: return trimmed
    val rest = trimmed.substring(scheme.length + 3 + authority.length)
    return scheme.lowercase() + "://" + authority.lowercase() + rest
}

/** Reports a misuse of the SDK's configuration. */
internal fun fail(message: String) {
    Log.e("MySPHLogin", message)
}
