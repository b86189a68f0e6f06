/*
 * Public annotation meta-annotated with both the landscape Dark and Light preview annotations.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@LandscapeDarkPreviews
@LandscapeLightPreviews
public annotation class LandscapePreviews
