/*
 * Shows a Material 3 alert dialog whose message and buttons depend on isSubscriptionExpired. Each
 * button only calls its callback, so the caller has to stop composing the dialog to close it.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Asks a reader without access to log in or subscribe; [isSubscriptionExpired] words it for a lapsed subscription. */
@Composable
fun SubscriptionDialog(
    title: String,
    message: String,
    isSubscriptionExpired: Boolean,
    onCancel: () -> Unit,
    onLogin: () -> Unit,
    onSubscribe: () -> Unit,
) {
    // A tap outside the dialog or a back press calls onCancel, the same as the Cancel button.
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(title) },
        text = { Text(if (isSubscriptionExpired) "Your subscription has expired. Renew it to read the E-paper." else message) },
        confirmButton = {
            TextButton(onClick = onSubscribe) { Text(if (isSubscriptionExpired) "Renew" else "Subscribe") }
        },
        dismissButton = {
            Row {
                TextButton(onClick = onCancel) { Text("Cancel") }
                // A lapsed subscription shows only Cancel beside Renew; otherwise Log in follows
                // Cancel in the same row.
                if (!isSubscriptionExpired) TextButton(onClick = onLogin) { Text("Log in") }
            }
        },
    )
}
