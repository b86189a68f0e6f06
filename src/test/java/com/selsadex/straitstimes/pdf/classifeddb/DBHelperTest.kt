/*
 * Checks that DBHelper stores an InteractiveXml together with all of its popups and gives them
 * back, in order, for the page name. Before each test the static mInstance is cleared through
 * reflection, so getInstance builds a new helper on the current test's application context.
 */
package com.selsadex.straitstimes.pdf.classifeddb

import androidx.test.core.app.ApplicationProvider
import com.selsadex.straitstimes.pdf.models.InteractivePopup
import com.selsadex.straitstimes.pdf.models.InteractiveXml
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    @Before
    fun freshStore() {
        // The helper is a process-wide singleton; each test opens the store in its own app's folder.
        DBHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Every popup shares the page and geometry; only the content differs.
     */
    private fun popup(content: String) = InteractivePopup().apply {
        pageName = "A1"; popupContent = content; popupCoordX = 10f; popupCoordY = 20f; popupWidth = 100f; popupHeight = 50f
    }

    @Test
    fun aPageKeepsEveryPopupOfItsInteractiveXml() {
        val helper = DBHelper.getInstance(ApplicationProvider.getApplicationContext())
        val xml = InteractiveXml().apply {
            pageName = "A1"; spotContent = "<img src='files/a.gif'>"; spotType = "gif"; closable = "true"
            popups = listOf(popup("first"), popup("second"))
        }

        helper.insertInteractiveXml(xml)

        // single() throws unless exactly one InteractiveXml is stored for A1.
        assertEquals(listOf("first", "second"), helper.getInteractiveXml("A1").single().popups.map { it.popupContent })
    }
}
