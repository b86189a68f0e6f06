package sg.com.selsadex.platform.android.mysph.login.ui.screen

import androidx.compose.runtime.Composable

/**
 * Groups the title, description and both button labels for the purge-user dialog.
 */
internal data class PurgeUserDialogConfig(
    val title: @Composable () -> Unit,
    val description: @Composable () -> Unit,
    val confirmButtonText: @Composable () -> Unit,
    val dismissButtonText: @Composable () -> Unit,
)
