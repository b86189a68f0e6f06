/*
 * Annotation carrying both TabletDarkPreviews and TabletLightPreviews as one marker.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@TabletDarkPreviews
@TabletLightPreviews
annotation class TabletPreviews
