/*
 * Maps a Tutorials value to the ResourceIds that SingletonDialog.show needs: the button, the
 * image, the layout, the preference key that marks the tutorial as seen, and the screen allowed to
 * trigger it. Only BOOKMARKS, EPAPER and SETTINGS are filled in, and all three use the same
 * st_tutorials layout.
 */
package sg.com.selsadex.appbt.views.tutorial

import sg.com.selsadex.appbt.R

class TutorialResources {
    fun getResourceIds(screenName: Tutorials): ResourceIds {
        val popUpResources = ResourceIds()
        if (screenName == Tutorials.BOOKMARKS) {
            popUpResources.buttonId = R.id.gotItBookmark
            popUpResources.imageId = R.drawable.tutorial_bookmark_deletion
            popUpResources.displayKey = "bookmark_deletion_tutorial"
            popUpResources.layout = R.layout.st_tutorials
            popUpResources.triggerScreen = TriggerScreen.BOOKMARKS_DELETION
        } else {
            // EPAPER returns right away, while BOOKMARKS and SETTINGS fall through to the shared
            // return below.
            if (screenName == Tutorials.EPAPER) {
                popUpResources.buttonId = R.id.gotItEpaperCover
                popUpResources.imageId = R.drawable.tutorial_epaper_st
                popUpResources.displayKey = "bookmark_epaper_cover_tutorial"
                popUpResources.layout = R.layout.st_tutorials
                popUpResources.triggerScreen = TriggerScreen.EPAPER
                return popUpResources
            }
            if (screenName == Tutorials.SETTINGS) {
                popUpResources.buttonId = R.id.gotItNotification
                popUpResources.imageId = R.drawable.tutorial_notification
                popUpResources.displayKey = "epaper_notification_tutorial"
                popUpResources.layout = R.layout.st_tutorials
                popUpResources.triggerScreen = TriggerScreen.SETTINGS
            }
        }
        // Any other value keeps the defaults: zero ids, an empty key and TriggerScreen.NONE.
        return popUpResources
    }
}
