/*
 * Checks how CciUrls reads reader callback URLs: spotting go-to-page links, turning the 1-based
 * page parameter into a 0-based index, and telling first from later pages.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CciUrlsTest {

    @Test
    fun goToPageCallbackGivesZeroBasedPageIndex() {
        val url = "cci-callback://gotopage.cci?page=3"

        assertTrue(CciUrls.isGoToPage(url))
        assertFalse(CciUrls.isArticleTouched(url))
        assertEquals(2, CciUrls.getPageIndex(url))
    }

    @Test
    fun firstPageIsNotANonFirstPage() {
        // An upper-case scheme and host still match, and a link without a page parameter counts as
        // the first page.
        assertFalse(CciUrls.isNonFirstPage("CCI-CALLBACK://GOTOPAGE.CCI?page=1"))
        assertFalse(CciUrls.isNonFirstPage("CCI-CALLBACK://GOTOPAGE.CCI"))
        assertTrue(CciUrls.isNonFirstPage("CCI-CALLBACK://GOTOPAGE.CCI?page=2"))
    }
}
