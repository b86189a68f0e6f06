/*
 * Closed set of tutorial identifiers. TutorialResources.getResourceIds maps only BOOKMARKS, EPAPER
 * and SETTINGS to resources, and the rest get default ResourceIds.
 */
package sg.com.selsadex.appbt.views.tutorial

sealed class Tutorials {
    object HOME : Tutorials()
    object HOME2 : Tutorials()
    object HOME3 : Tutorials()
    object HOME_HALAL_TOOLTIP : Tutorials()
    object HOME_PRAYER_TOOLTIP : Tutorials()

    object BOOKMARKS : Tutorials()

    object EPAPER : Tutorials()
    object EPAPER2: Tutorials()

    object SETTINGS : Tutorials()

    object ARTICLE : Tutorials()
    object ARTICLE2: Tutorials()

    object AUTHOR: Tutorials()
}
