/*
 * Checks how EventMapper turns reader events into an EventType plus an analytics payload, for
 * three event shapes: article, section and issue. Every event shares one fixed issue context and
 * page info. The helpers vary only the context and action, so each assertion isolates how one
 * action maps.
 */
package unnamed

import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.epaper.events.EventType

@RunWith(RobolectricTestRunner::class)
class EventMapperTest {
    private val issue = EventContext("BT", "Monday", "SG", "Main", "2024-05-06", "model", "/issues/bt", "/issues/bt", "bt-1")
    private val page = IssueInfo("Front", "news", "p3", "3", "Page 3")

    /**
     * fontSize defaults to 0, so only the text-size case sets it. All other fields are fixed
     * across article events.
     */
    private fun article(action: CCIEventActionEnum, fontSize: Float = 0f) = ArticleEvent(
        CCIEventContextEnum.CCIEventContextEmbedKitArticleView, action, "a1", fontSize, emptyMap<String, String>(), "device",
        issue, page, "a1", "Title", "News", null, "Author", "3", "https://example.invalid/a1", "k")

    private fun section(context: CCIEventContextEnum, action: CCIEventActionEnum) =
        AnalyticsEvent(context, action, "Front", emptyMap<String, String>(), "device", issue, page)

    @Test
    fun articleActionsSetTheirFontSizeAndClickLabels() {
        // The value keeps 112.7, but the label reads 112%, so the label truncates instead of
        // rounding.
        val size = EventMapper.mapEvent(article(CCIEventActionEnum.CCIEventActionEmbedKitArticleTextSizeChange, 112.7f))
        assertEquals(EventType.ARTICLE_TEXT_SIZE_CHANGE, size.eventType)
        assertEquals(112.7f, size.payload.value)
        assertEquals("112%", size.payload.label)
        assertEquals("pdf article", size.payload.contentType)
        assertEquals("article view", size.payload.context)

        val click = EventMapper.mapEvent(article(CCIEventActionEnum.CCIEventActionEmbedKitPageArticleClick))
        assertEquals(EventType.ARTICLE_CLICKED, click.eventType)
        // The expected page number is 1, not the 3 carried in the page info and the article
        // fields.
        assertEquals("1", click.payload.pageNumber)
        assertEquals("article clicked: a1", click.payload.clickLabel)
        assertEquals("Title", click.payload.articleTitle)
        assertEquals("a1", click.payload.articleId)

        // An action the mapper does not handle for articles becomes UNKNOWN. The same action gives
        // SECTION on a section event and ISSUE on an issue event.
        assertEquals(EventType.UNKNOWN, EventMapper.mapEvent(article(CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView)).eventType)
    }

    @Test
    fun sectionNavigationIsLabelledByItsViewAndOtherSectionActionsArePlain() {
        // The section-navigation label depends on the event's context: the page view gives the
        // plain label, and the article list view prefixes it.
        val inPages = EventMapper.mapEvent(section(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation))
        assertEquals(EventType.SECTION_NAVIGATION, inPages.eventType)
        assertEquals("section navigation", inPages.payload.clickLabel)
        val inList = EventMapper.mapEvent(section(CCIEventContextEnum.CCIEventContextEmbedKitArticleListView, CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation))
        assertEquals("article list section navigation", inList.payload.clickLabel)

        val other = EventMapper.mapEvent(section(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView))
        assertEquals(EventType.SECTION, other.eventType)
        // Other section actions map to plain SECTION with no content type.
        assertNull(other.payload.contentType)
    }

    @Test
    fun issueActionsWithoutAPageSendEmptyPageFields() {
        // Issue events are built with a null page, which the mapper turns into empty page section
        // and number strings rather than nulls.
        fun issueEvent(action: CCIEventActionEnum) =
            IssueEvent(CCIEventContextEnum.CCIEventContextEmbedKitReaderView, action, "Monday", emptyMap<String, String>(), "device", issue, null)

        val overview = EventMapper.mapEvent(issueEvent(CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuOverviewClick))
        assertEquals(EventType.BOTTOM_MENU_OVERVIEW_CLICKED, overview.eventType)
        assertEquals("bottom menu overview clicked", overview.payload.clickLabel)
        assertEquals("", overview.payload.pageSection)
        assertEquals("", overview.payload.pageNumber)
        // Unlike the article payloads, this issue payload leaves context null.
        assertNull(overview.payload.context)

        val share = EventMapper.mapEvent(issueEvent(CCIEventActionEnum.CCIEventActionEmbedKitCropShareButtonClick))
        assertEquals(EventType.CROP_SHARE_BUTTON_CLICKED, share.eventType)
        // Crop share gets its own type but no click label.
        assertNull(share.payload.clickLabel)

        assertEquals(EventType.ISSUE, EventMapper.mapEvent(issueEvent(CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView)).eventType)
    }
}
