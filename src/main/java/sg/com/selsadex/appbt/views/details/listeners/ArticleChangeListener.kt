package sg.com.selsadex.appbt.views.details.listeners

/** Told when the article screen's pager moves to another article. */
interface ArticleChangeListener
