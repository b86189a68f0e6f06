/*
 * Push listener that logs each push's title and lets the push be displayed whether the app is in
 * the foreground or the background. The receive and dismiss callbacks do nothing, and
 * auto-download only logs the issue id and publication. A tap becomes an immutable PendingIntent
 * that carries the payload.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tortalin.st.MainActivity;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload;
import sg.com.selsadex.platform.android.narada.listeners.PushListener;

/**
 * Custom push listener for NARADA.
 *
 * - createOnClickedPendingIntent: called when a push's banner is tapped.
 *   We build an intent that opens MainActivity with the payload attached.
 */
public final class NaradaPushListener implements PushListener {
    /**
     * Context used to build both the tap Intent and its PendingIntent.
     */
    public final Context context;

    public NaradaPushListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean willDisplayOnForeground(NaradaNotificationPayload payload) {
        // Calls getTitle on the payload, so each logging callback needs a non-null payload.
        LogInstrumentation.i("NaradaST", "NARADA push received in foreground, displaying (title=" + payload.getTitle() + ")");
        return true;
    }

    @Override
    public boolean willDisplayOnBackground(NaradaNotificationPayload payload) {
        LogInstrumentation.i("NaradaST", "NARADA push received in background (title=" + payload.getTitle() + ")");
        return true;
    }

    @Override
    public void onForegroundReceived(NaradaNotificationPayload payload) { }

    @Override
    public void onBackgroundReceived(NaradaNotificationPayload payload) { }

    @Override
    public void onPushDismissed(NaradaNotificationPayload payload) { }

    @Override
    public PendingIntent createOnClickedPendingIntent(NaradaNotificationPayload payload) {
        LogInstrumentation.i("NaradaST", "NARADA push: building tap intent (title=" + payload.getTitle() + ")");
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP so we reuse the running MainActivity if present instead
        // of stacking a duplicate on back-stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pass the whole payload to MainActivity.
        intent.putExtra("narada_payload", payload);

        // PendingIntents with the same request code and an equal intent are the same object.
        // Payloads with equal hash codes therefore share one, and FLAG_UPDATE_CURRENT swaps in the
        // later payload's extras.
        int requestCode = payload.hashCode();
        // FLAG_IMMUTABLE keeps other apps holding this PendingIntent from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    @Override
    public void onAutoDownload(NaradaNotificationPayload payload) {
        LogInstrumentation.i("NaradaST", "NARADA auto-download (issueId=" + payload.getIssueIdAndroid() + ", pub=" + payload.getPub() + ")");
    }
}
