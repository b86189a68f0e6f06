/*
 * Declares an annotation class with no members, visible only inside this module.
 */
package sg.com.selsadex.platform.android.commonutil.screen

internal annotation class FoldedFlipDarkPreviews
