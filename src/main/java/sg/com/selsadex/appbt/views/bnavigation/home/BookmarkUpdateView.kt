package sg.com.selsadex.appbt.views.bnavigation.home

/** A view that follows bookmark changes ([BookmarkState.State]). */
interface BookmarkUpdateView : BookmarkState
