/*
 * Shows the share dialog for one ShareResult: a spinner while it is Idle, the share popup on
 * Success, and no body otherwise. An Error result shows a snackbar once per new result and reports
 * its dismissal through onErrorDismiss. Share or download failures reported by the popup show a
 * separate local snackbar that notifies no one. Both kinds of snackbar share one
 * SnackbarHostState, drawn over the content at the bottom.
 */
package sg.com.selsadex.platform.android.epaper.ui.share

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.screen.isCurrentScreenTablet
import sg.com.selsadex.platform.android.epaper.R
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.share.ShareResult

@Composable
fun DialogScreen(
    modifier: Modifier = Modifier,
    publication: Publication? = null,
    text: String = "",
    sharingImageUri: ShareResult = ShareResult.Idle.INSTANCE,
    iconSize: Dp = if (isCurrentScreenTablet()) 48.dp else 24.dp,
    shareIconRes: Int = R.drawable.ic_epaper_share_white,
    downloadIconRes: Int = R.drawable.ic_epaper_download,
    onErrorDismiss: () -> Unit = {},
) {
    val context = LocalContext.current
    // The popup's failure callback is not composable, so it launches its snackbar in this
    // composition-bound scope.
    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }

    // The effect is keyed on the result, so a new result cancels any snackbar still waiting from
    // the previous one.
    LaunchedEffect(sharingImageUri) {
        if (sharingImageUri !is ShareResult.Error) return@LaunchedEffect
        when (snackBarHostState.showSnackbar(
            message = sharingImageUri.errorMessage,
            actionLabel = "Ok"
        )) {
            // Both outcomes end in onErrorDismiss, so the caller learns of the dismissal whether
            // or not "Ok" was tapped.
            SnackbarResult.Dismissed -> onErrorDismiss()
            SnackbarResult.ActionPerformed -> onErrorDismiss()
        }
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // An Error result falls to the empty branch, leaving only the snackbar visible.
        when (sharingImageUri) {
            is ShareResult.Idle -> CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.1f)
                    .align(Alignment.Center)
                    .background(Color.LightGray)
            )

            is ShareResult.Success -> EPaperSharePopUp(
                modifier = Modifier,
                imageUri = sharingImageUri.imageUri,
                originalUri = sharingImageUri.originalUri,
                formattedDate = text,
                publication = publication,
                headerPadding = iconSize,
                shareWhiteLogo = shareIconRes,
                downloadLogo = downloadIconRes,
                mapper = {
                    showShareErrorSnackBar(context, coroutineScope, snackBarHostState, it)
                }
            )

            else -> {}
        }

        // It comes last in the Box so that it draws above the spinner or the popup.
        ErrorSnackBarContent(state = snackBarHostState)
    }
}

@Composable
fun ErrorSnackBarContent(
    state: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        SnackbarHost(
            hostState = state,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp)
        )
    }
}

/**
 * The popup passes true for a failed share and false for a failed download, which selects the
 * message.
 */
private fun showShareErrorSnackBar(
    context: Context,
    scope: CoroutineScope,
    state: SnackbarHostState,
    isShare: Boolean
) {
    val errorMessage = if (isShare) {
        context.getString(R.string.epaper_share_image_error_message)
    } else {
        context.getString(R.string.epaper_download_image_error_message)
    }

    // showSnackbar suspends until dismissal, so it is launched rather than awaited from this plain
    // function.
    scope.launch {
        // The empty callback means popup failures, unlike ShareResult.Error, trigger nothing after
        // dismissal.
        state.showErrorSnackBar(errorMessage) {}
    }
}

private suspend fun SnackbarHostState.showErrorSnackBar(
    message: String,
    onDismiss: () -> Unit
) {
    // Suspends until the snackbar closes; both outcomes lead to the same onDismiss call.
    when (showSnackbar(
        message = message,
        actionLabel = "Ok"
    )) {
        SnackbarResult.Dismissed -> onDismiss()
        SnackbarResult.ActionPerformed -> onDismiss()
    }
}
