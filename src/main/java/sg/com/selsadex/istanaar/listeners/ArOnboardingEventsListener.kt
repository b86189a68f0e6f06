package sg.com.selsadex.istanaar.listeners

import android.view.View
import net.lingala.zip4j.ZipFile

interface ArOnboardingEventsListener {
    /**
     * zipFile names the archive; its folder and base name are used.
     */
    fun zipExtractListener(zipFile: ZipFile)
    fun arSupportListener(supported: Boolean)
    fun errorListener()
    fun clickListener(): View.OnClickListener
}
