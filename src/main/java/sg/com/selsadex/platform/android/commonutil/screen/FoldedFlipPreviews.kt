/*
 * Public annotation meta-annotated with both the folded-flip Light and Dark preview annotations.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@FoldedFlipLightPreviews
@FoldedFlipDarkPreviews
public annotation class FoldedFlipPreviews
