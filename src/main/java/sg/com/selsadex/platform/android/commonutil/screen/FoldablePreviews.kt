/*
 * Public annotation meta-annotated with both the foldable Light and Dark preview annotations.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@FoldableLightPreviews
@FoldableDarkPreviews
public annotation class FoldablePreviews
