package sg.com.selsadex.appbt.views.bnavigation.sections

import sg.com.selsadex.appbt.model.SectionItem

/** What the sections list asks its screen to do. */
sealed class SectionAction {
    class LaunchFeed(val data: SectionItem) : SectionAction()
    object LaunchBookmarks : SectionAction()
    class ShowNetworkError : SectionAction()
}
