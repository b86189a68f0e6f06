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
    /**
     * An error dialog was closed: the splash ends.
     */
    fun createDialogListener()
    fun clickListener(): View.OnClickListener
}
