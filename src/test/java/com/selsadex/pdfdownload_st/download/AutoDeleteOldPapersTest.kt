package com.selsadex.pdfdownload_st.download

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AutoDeleteOldPapersTest {

    private fun paperFolder(root: File, daysBack: Int): File {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysBack) }.time
        return File(root, SimpleDateFormat("yyyyMMdd", Locale.US).format(day)).apply {
            mkdirs()
            File(this, "page1.pdf").writeText("pdf")
        }
    }

    @Test
    fun papersOlderThanAWeekAreDeletedAndRecentOnesKept() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val root = File(PaperManager(context).rootFolderForPapers)
        val old = paperFolder(root, 10)
        val weekOld = paperFolder(root, 7)
        val recent = paperFolder(root, 1)
        val other = File(root, "temp").apply { mkdirs() }

        AutoDeleteOldPapers.instance.deletePapersOlderThanOneWeekInBackground(context)
        val end = System.currentTimeMillis() + 5_000
        while (old.exists() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(100)

        assertFalse(old.exists())
        assertTrue(weekOld.exists())
        assertTrue(recent.exists())
        assertTrue(other.exists())
    }
}
