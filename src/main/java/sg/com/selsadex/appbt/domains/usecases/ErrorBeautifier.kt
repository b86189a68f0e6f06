/*
 * Turns a raw error message into user-facing text by taking the first known fragment it contains,
 * in list order, and returning that entry's string; messages with no match come back unchanged.
 */
package sg.com.selsadex.appbt.domains.usecases

import android.content.Context
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.isNetworkAvailable

class ErrorBeautifier(private val context: Context) {
    /**
     * The texts are lambdas, so the strings and the network check are evaluated only for the entry
     * that matches.
     */
    private val conversionList = listOf(
        "HTTP 403" to { context.getString(R.string.error_http403_msg) },
        "HTTP 500" to { context.getString(R.string.error_http500_msg) },
        "Unable to resolve host" to {
            if (context.isNetworkAvailable().not()) context.getString(R.string.error_no_network_msg)
            else context.getString(R.string.error_unable_to_resolve_host_msg)
        },
        "malformed JSON" to { context.getString(R.string.error_unable_to_json_parse_msg) }
    )

    fun execute(message: String): String {
        var pretty = message
        for (pair in conversionList) {
            if (message.contains(pair.first)) {
                pretty = pair.second.invoke()
                break;
            }
        }
        return pretty
    }
}
