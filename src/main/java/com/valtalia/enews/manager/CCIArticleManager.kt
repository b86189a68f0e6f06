package com.valtalia.enews.manager

/**
 * The reader's article selection: the article currently open, articles opened from a page, and the
 * article chosen per section.
 */
object CCIArticleManager {
    var currentArticle: String? = null
        private set
    private val sectionArticles = HashMap<Int, Int>()

    fun setCurrentArticle(articleId: String?) {
        currentArticle = articleId
    }

    fun selectArticle(articleId: String?) {
        currentArticle = articleId
    }

    /** An article opened anew from a page: it becomes the current one, the section choices are dropped. */
    fun clearArticle(articleId: String?) {
        sectionArticles.clear()
        currentArticle = articleId
    }

    /** An article opened from a page link becomes the current one. */
    fun markViewed(articleId: String?) {
        currentArticle = articleId
    }

    fun setSectionArticle(sectionPosition: Int, articleIndex: Int) {
        sectionArticles[sectionPosition] = articleIndex
        previousSection = currentSection
        currentSection = sectionPosition
        currentPosition = articleIndex
    }

    // The article list: the section chosen last (-1: none yet), the one before it, and the article
    // position chosen in it.
    var currentSection: Int = -1
        private set
    var previousSection: Int = -1
        private set
    var currentPosition: Int = 0
        private set

    fun getSectionArticle(sectionPosition: Int): Int = sectionArticles[sectionPosition] ?: 0
}
