/*
 * Marker annotation class with no parameters, used by TabletPreviews.
 */
package sg.com.selsadex.platform.android.commonutil.screen

annotation class TabletLightPreviews
