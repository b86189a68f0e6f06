/*
 * Public annotation meta-annotated with the five Light device preview annotations.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@PhoneLightPreviews
@FoldableLightPreviews
@FoldedFlipLightPreviews
@TabletLightPreviews
@LandscapeLightPreviews
public annotation class AllSizesPreview
