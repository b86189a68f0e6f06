/*
 * Shows an alert dialog asking the user to go on to the notification redirect named by a
 * NotificationRedirect value. textResourcesFor picks string resource ids for that redirect, and
 * their resolve turns them into default strings. NaradaRedirectDialogText.resolve then swaps in
 * each non-null caller override. The resolved strings fill the title, the message and both
 * buttons, and a dismiss request and the dismiss button both call the same onDismiss.
 */
package sg.com.selsadex.platform.android.narada.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import sg.com.selsadex.platform.android.narada.R
import sg.com.selsadex.platform.android.narada.core.NotificationRedirect

/**
 * Single-dialog redirect surface. Continue invokes [onContinue];
 * Dismiss and dismiss requests invoke [onDismiss]. Fully
 * caller-controlled composable — caller decides when to show.
 *
 * Strings come from the optional [text] override (per-language via
 * the consumer's `res/values-<lang>/strings.xml`) and fall back to
 * the library defaults.
 */
@Composable
fun NaradaRedirectDialog(
    redirect: NotificationRedirect,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
    text: NaradaRedirectDialogText = NaradaRedirectDialogText(),
) {
    // Defaults are read from resources on every composition and passed in, so an override only
    // wins field by field: a null override keeps that field's resource string.
    val resolved = text.resolve(redirect, defaults = textResourcesFor(redirect).resolve())
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = resolved.title) },
        text = { Text(text = resolved.message) },
        confirmButton = {
            Button(onClick = onContinue) { Text(text = resolved.continueLabel) }
        },
        dismissButton = {
            Button(onClick = onDismiss) { Text(text = resolved.dismissLabel) }
        },
    )
}

/**
 * Holds resource ids per redirect; there is no dismiss id because one shared resource serves every
 * redirect.
 */
private data class RedirectTextResources(
    val title: Int,
    val message: Int,
    val continueLabel: Int,
)

/**
 * Holds the final display strings; internal so the override resolver in
 * NaradaRedirectDialogText.resolve can build it too.
 */
internal data class ResolvedRedirectText(
    val title: String,
    val message: String,
    val continueLabel: String,
    val dismissLabel: String,
)

/**
 * stringResource needs a composition, so this resolve is marked Composable and runs inside
 * NaradaRedirectDialog.
 */
@Composable
private fun RedirectTextResources.resolve(): ResolvedRedirectText =
    ResolvedRedirectText(
        title = stringResource(title),
        message = stringResource(message),
        continueLabel = stringResource(continueLabel),
        dismissLabel = stringResource(R.string.narada_redirect_dismiss),
    )

/**
 * The when has no else branch, so a new NotificationRedirect constant needs a branch here and in
 * NaradaRedirectDialogText.resolve.
 */
private fun textResourcesFor(redirect: NotificationRedirect): RedirectTextResources =
    when (redirect) {
        NotificationRedirect.OS_PERMISSION_PROMPT ->
            RedirectTextResources(
                title = R.string.narada_redirect_os_permission_prompt_title,
                message = R.string.narada_redirect_os_permission_prompt_message,
                continueLabel = R.string.narada_redirect_os_permission_prompt_continue,
            )
        NotificationRedirect.NOTIFICATION_SETTINGS ->
            RedirectTextResources(
                title = R.string.narada_redirect_notification_settings_title,
                message = R.string.narada_redirect_notification_settings_message,
                continueLabel = R.string.narada_redirect_notification_settings_continue,
            )
    }

@Preview(showBackground = true)
@Composable
private fun PreviewRedirectDialog() {
    NaradaRedirectDialog(
        redirect = NotificationRedirect.OS_PERMISSION_PROMPT,
        onContinue = {},
        onDismiss = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewRedirectDialogSettings() {
    NaradaRedirectDialog(
        redirect = NotificationRedirect.NOTIFICATION_SETTINGS,
        onContinue = {},
        onDismiss = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewRedirectDialogOverridden() {
    // No dismiss override is passed, so the dismiss button still shows the library's
    // narada_redirect_dismiss string.
    NaradaRedirectDialog(
        redirect = NotificationRedirect.OS_PERMISSION_PROMPT,
        onContinue = {},
        onDismiss = {},
        text =
            NaradaRedirectDialogText(
                osPermissionPromptTitle = "Stay in the loop?",
                osPermissionPromptMessage = "Turn on notifications for breaking news and alerts.",
                osPermissionPromptContinue = "Turn on",
            ),
    )
}
