/*
 * Feeds hand-built feed JSON to TopStoriesLoader.INSTANCE.parseResults and checks which block's
 * cards become HomeWidgetItems and how their links are formed. The card helper writes one
 * articleCard with a title and a urlPath. It adds a media image source only when image is given.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopStoriesLoaderTest {

    /**
     * Without an image the media part is left out entirely, so the card has only a title and a
     * urlPath.
     */
    private fun card(title: String, path: String, image: String? = null) =
        """{"articleCard":{"title":"$title","urlPath":"$path"${image?.let { ""","media":[{"custom":{"image":{"src":"$it"}}}]""" } ?: ""}}}"""

    @Test
    fun sixTopStoriesWinAndNestedBlocksAreSearched() {
        val cards = (1..8).joinToString(",") { card("Story $it", "/news/$it") }
        // The eight-top-stories block comes first, yet the six-top-stories block, nested in a
        // page's childBlocks.main, is expected to win; it holds a blank-titled card and then eight
        // stories.
        val feed = JSONObject("""{"payload":{"results":[
            {"type":"eight-top-stories","cards":[${card("Eight", "/news/e")}]},
            {"type":"page","childBlocks":{"main":[{"type":"six-top-stories","cards":[${card(" ", "/news/blank")},$cards]}]}}
        ]}}""")

        val items = TopStoriesLoader.INSTANCE.parseResults("http://site", feed)

        // Exactly Story 1 to 6 are expected: the blank-titled card is not among them, and Stories
        // 7 and 8 are left out.
        assertEquals((1..6).map { "Story $it" }, items.map { it.title })
        assertEquals("http://site/news/1", items[0].url)
    }

    @Test
    fun eightTopStoriesAreTheFallbackAndMediaImagesResolveAgainstTheBase() {
        val feed = JSONObject("""{"payload":{"results":[
            {"type":"eight-top-stories","cards":[${card("Only", "/news/o", "/img/o.jpg")}]}
        ]}}""")

        val item = TopStoriesLoader.INSTANCE.parseResults("http://site", feed).single()

        assertEquals("http://site/img/o.jpg", item.imageUrl)
        assertEquals("", item.imagePath)
        // A feed with no payload is expected to give an empty list, not an exception.
        assertEquals(emptyList<HomeWidgetItem>(), TopStoriesLoader.INSTANCE.parseResults("http://site", JSONObject("{}")))
    }
}
