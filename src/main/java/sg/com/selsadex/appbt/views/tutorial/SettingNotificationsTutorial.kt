package sg.com.selsadex.appbt.views.tutorial

import android.content.SharedPreferences

/** The settings screen's notifications tutorial: the same one-time overlay, with Tutorials.SETTINGS's resources. */
open class SettingNotificationsTutorial(prefs: SharedPreferences, resourceIds: ResourceIds) :
    HomeFragmentTutorial(prefs, resourceIds)
