package sg.com.selsadex.appbt.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.net.URI
import java.net.URISyntaxException
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

/**
 * The extension of the last segment of the URL's path ("pdf" for ".../issue.pdf"), or "" when it
 * has none or the URL can't be parsed; the query and fragment are not part of it.
 */
fun getExtension(url: String): String {
    val path = try {
        URI(url.trim()).path.orEmpty()
    } catch (e: URISyntaxException) {
        return ""
    }
    return path.substringAfterLast('/').substringAfterLast('.', "")
}

/**
 * Whether the host is one of the article domains of the remote config's `domains` list (a JSON
 * array of host names), or a subdomain of one. An unset or malformed list allows none.
 */
fun isAllowedDomain(host: String, remoteConfigProvider: RemoteConfigProvider): Boolean {
    val value = remoteConfigProvider.getStringValue(REMOTE_CONFIG_DOMAIN)
    val domains: List<String> = try {
        Gson().fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type).orEmpty()
    } catch (e: JsonParseException) {
        emptyList()
    }
    return domains.any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
}
