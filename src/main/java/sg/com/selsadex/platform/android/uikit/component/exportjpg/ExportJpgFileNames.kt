package sg.com.selsadex.platform.android.uikit.component.exportjpg

import android.graphics.Picture

/**
 * The recording [ExportJpg] draws its content into, and the name the exported JPEG is saved
 * under.
 */
object ExportJpgFileNames {
    const val fileName: String = "export.jpg"

    private val recording = Picture()

    fun picture(): Picture = recording
}
