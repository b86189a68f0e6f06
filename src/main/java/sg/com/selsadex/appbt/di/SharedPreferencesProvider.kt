package sg.com.selsadex.appbt.di

import android.content.Context
import android.content.SharedPreferences
import sg.com.selsadex.appbt.utils.PreferencesHelper

/** The app's own preferences ("BTSharedPref"), which the Koin graph hands to every use case asking for SharedPreferences. */
fun providesSharedPreferences(context: Context): SharedPreferences = PreferencesHelper.getPreferences(context)
