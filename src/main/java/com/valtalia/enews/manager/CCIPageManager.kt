package com.valtalia.enews.manager

import unnamed.PublicationPage

/** The page view's page facts. */
object CCIPageManager {
    /** A page on which articles stand (its article items); other pages (ads, covers) hold none. */
    fun isArticlePage(page: PublicationPage): Boolean = page.items.isNotEmpty()
}
