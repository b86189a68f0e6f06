/*
 * Public annotation meta-annotated with both the phone Dark and Light preview annotations.
 */
package sg.com.selsadex.platform.android.commonutil.screen

@PhoneDarkPreviews
@PhoneLightPreviews
public annotation class PhonePreviews
