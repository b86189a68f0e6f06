package sg.com.selsadex.appbt.views.details.listeners

/** Receives the article screen's translation requests. */
interface ArticleTranslationListener
