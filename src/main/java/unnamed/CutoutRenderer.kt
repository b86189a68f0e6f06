package unnamed

import com.artifex.mupdf.fitz.Rect
import com.artifex.mupdf.util.PDFUtil
import com.artifex.mupdf.viewer.MuPDFCore
import java.io.File

/** Cuts an ad out of its page PDF: the width x height area from the page's top left corner. */
object CutoutRenderer {
    fun render(pdfFile: File, width: Int, height: Int): File {
        val out = File(pdfFile.parentFile, pdfFile.nameWithoutExtension + "_ad_cutout.pdf")
        val core = MuPDFCore(pdfFile.absolutePath)
        try {
            return PDFUtil.getAreasCutoutFromPage(core, listOf(Rect(0f, 0f, width.toFloat(), height.toFloat())), out.absolutePath)
        } finally {
            core.onDestroy()
        }
    }
}
