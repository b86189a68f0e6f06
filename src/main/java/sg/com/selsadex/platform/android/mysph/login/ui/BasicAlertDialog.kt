/*
 * Builds an alert dialog from the current theme's colours and a caller-supplied text style,
 * handing the title, message, confirm and dismiss slots to private composables. Each helper copies
 * the shared style with its own font size: 20 for the title, 16 for the message and 18 for the
 * buttons. The title and the dismiss button are optional, and their helpers draw nothing when
 * given null. The same onDismiss callback serves both the dismiss button and dismiss requests.
 */
package sg.com.selsadex.platform.android.mysph.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.b
import androidx.compose.ui.text.font.p

import sg.com.selsadex.platform.android.commonutil.screen.MainDevicesPreviews
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.loremIpsum

import unnamed.AlertDialogLayout
import unnamed.Callback3
import unnamed.ThemeSet
import unnamed.Text
import unnamed.TextButton
import unnamed.TextStyle2
import unnamed.LocalTheme
import unnamed.Theme
import unnamed.sp

@Composable
fun BasicAlertDialog(
    message: b,
    confirmText: b,
    modifier: Modifier = Modifier,
    title: b? = null,
    dismissText: b? = null,
    style: TextStyle2 = TextStyle2(),
    onConfirm: Callback3 = { },
    onDismiss: Callback3 = { },
) {
    // The theme is read once here and passed into every slot helper, so the helpers never read
    // LocalTheme themselves.
    val theme = LocalTheme.current
    // onDismiss is wired to both onDismissRequest and the dismiss button's click, so one handler
    // covers both ways of closing the dialog.
    AlertDialogLayout(
        onDismissRequest = onDismiss,
        containerColor = theme.colors.dialogBackground,
        confirmButton = { confirmButton(onConfirm, confirmText, theme, style) },
        modifier = modifier,
        dismissButton = { dismissButton(dismissText, onDismiss, theme, style) },
        titleText = { titleText(title, style, theme) },
        messageText = { messageText(style, theme, message) },
    )
}

@MainDevicesPreviews
@Composable
fun BasicAlertDialogPreview() {
    Theme {
        // Supplies the title and the dismiss text so the preview renders all four slots.
        BasicAlertDialog(
            b(loremIpsum()),
            b("Okay"),
            title = b("Title"),
            dismissText = b("Cancel"),
        )
    }
}

@Composable
private fun messageText(
    style: TextStyle2,
    theme: ThemeSet,
    message: b,
) {
    Text(
        message,
        color = theme.colors.messageText,
        style =
            style.copy(
                fontSize = 16.sp,
            ),
    )
}

@Composable
private fun titleText(
    title: b?,
    style: TextStyle2,
    theme: ThemeSet,
) {
    // A null title leaves the slot empty rather than showing a blank line of text.
    if (title != null) {
        Text(
            title,
            color = theme.colors.titleText,
            style =
                style.copy(
                    fontSize = 20.sp,
                ),
        )
    }
}

@Composable
private fun confirmButton(
    onClick: Callback3,
    text: b,
    theme: ThemeSet,
    style: TextStyle2,
) {
    TextButton(
        onClick = onClick,
    ) {
        // The button's colour is put into the copied style, while the title and message pass their
        // colour as a separate argument.
        Text(
            text,
            style =
                style.copy(
                    fontWeight = p.c.g(),
                    fontSize = 18.sp,
                    color = theme.colors.confirmButton.textColor,
                ),
        )
    }
}

@Composable
private fun dismissButton(
    text: b?,
    onClick: Callback3,
    theme: ThemeSet,
    style: TextStyle2,
) {
    // With no dismissText no button is drawn, but onDismiss is still reached through
    // onDismissRequest.
    if (text != null) {
        TextButton(
            onClick = onClick,
        ) {
            Text(
                text,
                style =
                    style.copy(
                        fontWeight = p.c.g(),
                        fontSize = 18.sp,
                        color = theme.colors.dismissButton.textColor,
                    ),
            )
        }
    }
}
