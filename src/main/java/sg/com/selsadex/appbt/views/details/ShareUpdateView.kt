package sg.com.selsadex.appbt.views.details

/** The article screen part that shows whether the article can be shared. */
interface ShareUpdateView
