package com.valtalia.enews.manager

import unnamed.Issue

/**
 * The page view's section tabs: the issue's sections are its section entries (a section name and
 * the ids of its pages, in page order); a section's id is its name.
 */
object CCIPageViewSectionManager {
    /** The tab position chosen last; -1 before any. */
    var selectedGroupPosition: Int = -1
        private set

    private fun entries(issue: Issue): List<Map.Entry<String, List<String>>> {
        if (issue.sectionEntries.isEmpty()) {
            issue.groupSectionEntries()
        }
        return issue.sectionEntries
    }

    fun getSectionNames(issue: Issue): List<String> = entries(issue).map { it.key }

    /** The first page of the section at the position; null out of range. */
    fun getSectionPageId(issue: Issue, position: Int): String? = entries(issue).getOrNull(position)?.value?.firstOrNull()

    /** The position of the section holding the page; -1 when none does. */
    fun getSectionPosition(issue: Issue, pageId: String): Int = entries(issue).indexOfFirst { pageId in it.value }

    fun getSectionId(issue: Issue, pageId: String): String? = entries(issue).firstOrNull { pageId in it.value }?.key

    /** The section at the position becomes the chosen one and its page the issue's current page. */
    fun selectSectionPage(issue: Issue, position: Int, pageIndex: Int) {
        selectedGroupPosition = position
        issue.selectPage(pageIndex)
    }
}
