/*
 * Keeps one optional composable for the quota-exceeded view in a process-wide singleton; setting
 * replaces the previous value, and getting returns null until one is set.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import androidx.compose.runtime.Composable

internal object CustomContentHolder {
    private var quotaExceededContent: (@Composable () -> Unit)? = null

    fun getQuotaExceededContent(): (@Composable () -> Unit)? {
        return quotaExceededContent
    }

    fun setQuotaExceededContent(quotaExceededContent: (@Composable () -> Unit)?) {
        this.quotaExceededContent = quotaExceededContent
    }
}
