package sg.com.selsadex.platform.android.mysph.login.ui.screen

import unnamed.ComposableLambda
import unnamed.ContentSlot

/**
 * Groups the title, description and both button labels for the purge-user dialog.
 */
internal data class PurgeUserDialogConfig(
    val title: ComposableLambda,
    val description: ContentSlot,
    val confirmButtonText: ComposableLambda,
    val dismissButtonText: ComposableLambda,
)
