/*
 * Shows an alert saying a permission is unavailable and maps the user's choice onto a
 * DialogCallback. Title and message are formatted from string resources with the permission name
 * and label; the positive button reports onPositiveAction, while the negative button, cancelling
 * the dialog, or failing to show it all report onNegativeAction. An optional dismiss callback runs
 * whenever the dialog goes away.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.onesignal.debug.LogLevel;
import com.onesignal.debug.internal.logging.Logging;

import java.util.Arrays;

public final class PermissionSettingsDialog {
    public static final PermissionSettingsDialog INSTANCE = new PermissionSettingsDialog();

    private PermissionSettingsDialog() {}

    public static void onNegativeClick(DialogCallback callback, DialogInterface dialog, int which) {
        callback.getClass();
        callback.onNegativeAction();
    }

    public static void onPositiveClick(DialogCallback callback, DialogInterface dialog, int which) {
        callback.getClass();
        callback.onPositiveAction();
    }

    /**
     * A null dismiss callback is allowed and skipped, which is how show2 opts out.
     */
    public static void onDismiss(Callback3 dismissCallback, DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }

    public static void onCancel(DialogCallback callback, DialogInterface dialog) {
        callback.getClass();
        callback.onNegativeAction();
    }

    public final void show2(
            Activity activity, String permissionName, String permissionLabel, DialogCallback callback) {
        activity.getClass();
        permissionName.getClass();
        permissionLabel.getClass();
        callback.getClass();
        showWithDismiss(activity, permissionName, permissionLabel, callback, null);
    }

    public final void showWithDismiss(
            Activity activity,
            String permissionName,
            String permissionLabel,
            DialogCallback callback,
            Callback3 dismissCallback) {
        activity.getClass();
        permissionName.getClass();
        permissionLabel.getClass();
        callback.getClass();
        String titleFormat = activity.getString(StringResources.permission_not_available_title);
        titleFormat.getClass();
        // The title's format specifier receives permissionName and the message's receives
        // permissionLabel; a format expecting more arguments throws MissingFormatArgumentException
        // before any dialog appears.
        String title = String.format(titleFormat, Arrays.copyOf(new Object[] {permissionName}, 1));
        String messageFormat = activity.getString(StringResources.permission_not_available_message);
        messageFormat.getClass();
        String message = String.format(messageFormat, Arrays.copyOf(new Object[] {permissionLabel}, 1));
        try {
            // Android dismisses the dialog after a button press or a cancel, so the dismiss
            // callback runs after onPositiveAction or onNegativeAction, not instead of it; a
            // cancel, such as pressing back, counts as a negative answer.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                            StringResources.permission_not_available_open_settings_option,
                            (dialog, which) -> onPositiveClick(callback, dialog, which))
                    .setNegativeButton(
                            android.R.string.no,
                            (dialog, which) -> onNegativeClick(callback, dialog, which))
                    .setOnCancelListener(dialog -> onCancel(callback, dialog))
                    .setOnDismissListener(dialog -> onDismiss(dismissCallback, dialog))
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            Logging.l(
                    LogLevel.ERROR,
                    "Alert dialog for Android settings was skipped because the activity was unavailable to display it.");
            // The caller still gets an answer when the window cannot host the dialog: it is
            // treated as a negative choice.
            callback.onNegativeAction();
        }
    }

    /**
     * Receives the user's answer; every outcome except the positive button arrives as
     * onNegativeAction.
     */
    public interface DialogCallback {
        void onPositiveAction();

        void onNegativeAction();
    }
}
