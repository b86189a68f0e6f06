package unnamed

import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.retailconnect.linkconverter.LinkConverterConfig

/** Turns shop links into affiliate links of the vendor that serves the shop's domain. */
interface LinkConverter {
    fun isAffiliateLink(url: String): Boolean

    fun convert(url: String): String

    fun updateConfig(block: (LinkConverterConfig) -> Unit): LinkConverter

    fun installInLifecycle(lifecycle: Lifecycle)
}
