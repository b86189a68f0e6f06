/*
 * Checks rearrangeSectionList on two sections where only the first has subsections. The flat
 * result must put World's two subsections right after it and before Sport.
 */
package sg.com.selsadex.appbt.domains.usecases

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.model.SectionItem

/** The menu's order rule: each section, then its subsections; only sections with subsections start expanded. */
@RunWith(RobolectricTestRunner::class)
class SectionListExtensionsTest {
    @Test
    fun subsectionsFollowTheirSection() {
        val world = SectionItem(code = "world", name = "World",
            subsection = listOf(SectionItem(code = "asia", name = "Asia"), SectionItem(code = "europe", name = "Europe")))
        val sport = SectionItem(code = "sport", name = "Sport")

        val menu = arrayListOf(world, sport).rearrangeSectionList()

        assertEquals(listOf("World", "Asia", "Europe", "Sport"), menu.map { it.name })
        // Sport has no subsections, so like the subsections it stays collapsed.
        assertEquals(listOf(true, false, false, false), menu.map { it.isExpanded })
    }
}
