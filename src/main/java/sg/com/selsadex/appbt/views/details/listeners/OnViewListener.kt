package sg.com.selsadex.appbt.views.details.listeners

/** Receives the article screen's toolbar actions. */
interface OnViewListener
