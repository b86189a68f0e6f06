// Stand-in for the feature-flag SDK (outside code, not served): the request that asks the SDK's server which user ids
// the given alias ids map to. It posts the JSON array of ids to the URL in the system property
// "bt.renvitor.alias.url"; without that setting there is no alias service and the request fails.
package alias

import java.net.HttpURLConnection
import java.net.URL
import unnamed.FlagRequest

internal class FetchAliasesBody(private val sdk: FlagRequest, private val json: String) {

    fun execute(): Pair<Boolean, String> {
        val url = System.getProperty("bt.renvitor.alias.url") ?: return Pair(false, "No alias service configured")
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
            val ok = connection.responseCode in 200..299
            val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
            Pair(ok, body)
        } finally {
            connection.disconnect()
        }
    }
}
