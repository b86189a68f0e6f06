package sg.com.selsadex.platform.android.mysph.login.views

import unnamed.Content

/**
 * Process-wide holder: the value lasts until replaced or set back to null.
 */
internal object CustomContentHolder {
    private var quotaExceededContent: Content? = null

    fun getQuotaExceededContent(): Content? {
        return quotaExceededContent
    }

    fun setQuotaExceededContent(quotaExceededContent: Content?) {
        this.quotaExceededContent = quotaExceededContent
    }
}
