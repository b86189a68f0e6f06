/*
 * Routes e-paper share requests either to an in-app dialog activity or to the Android system share
 * sheet. Article shares first run the page article and content URI through ArticleUriResolver and
 * keep the given URI when it returns null, while default shares pass the URI straight through;
 * both then reach launchDialogOrFallback. That method checks a plugin flag and drops to
 * launchSystemShare when the flag is off or starting the dialog throws. Image shares build their
 * own PNG chooser. The launch methods catch exceptions and log them rather than letting them
 * propagate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.selsadex.epaper.EpaperPlugin;

import java.util.Locale;
import java.util.Objects;

import sg.com.selsadex.platform.android.epaper.ui.DialogActivity;

public final class EpaperSharingService extends BaseSharingService implements SharingHelper {

    @Override
    public void shareArticle(
            Context context,
            Issue issue,
            ArticleItem article,
            ArticleItem pageArticle,
            Uri contentUri
    ) {
        Uri resolved = new ArticleUriResolver().resolve(pageArticle, contentUri);
        // A null from the resolver means no better target was found, so the caller's URI is shared
        // unchanged.
        Uri resolvedUri = resolved != null ? resolved : contentUri;
        launchDialogOrFallback(context, issue, resolvedUri);
    }

    @Override
    public void shareImage(
            Context context,
            Uri contentUri
    ) {
        try{
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The read grant lets the receiving app open a content URI it would otherwise have no
            // permission for.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");

            Intent chooser = Intent.createChooser(intent, "Share image");
            // A new task is needed because the context may not be an Activity, and Android rejects
            // starting an activity from a non-Activity context without this flag.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
        catch (Exception e)
        {
            LogInstrumentation.e("EpaperSharingService", "Error sharing ad image: " + e.getMessage(), e);
        }

    }

    @Override
    public void shareViaDefault(
            Context context,
            Issue issue,
            PublicationPage page,
            Uri contentUri
    ) {
        launchDialogOrFallback(context, issue, contentUri);
    }

    @Override
    public void onAttach(Context context) {}

    /**
     * Shows the in-app share dialog when the plugin enables it, carrying the URI, issue date and
     * publication name as extras; otherwise, or if building or starting the dialog throws, falls
     * back to the system share sheet.
     */
    public final void launchDialogOrFallback(Context context, Issue issue, Uri contentUri) {
        try {
            boolean dialogShareEnabled = EpaperPlugin.Companion.isShareDialogEnabled();
            if (!dialogShareEnabled) {
                launchSystemShare(context, contentUri);
                return;
            }
            Intent intent = new Intent(context, DialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("contentUriToShare", contentUri);
            String issueDate = issue.getIssueDateDate();
            // Missing date or name are sent as empty strings so the dialog never reads a null
            // extra.
            intent.putExtra("contentUriDate", issueDate != null ? issueDate : "");
            String publicationName = issue.getPublicationName();
            intent.putExtra("publicationName", publicationName != null ? publicationName : "");
            context.startActivity(intent);
        } catch (Exception e) {
            LogInstrumentation.e("EpaperSharingService", "Failed to launch DialogActivity: " + e.getMessage(), e);
            launchSystemShare(context, contentUri);
        }
    }

    public final void launchSystemShare(Context context, Uri contentUri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String scheme = contentUri.getScheme();
            // Lowercasing with Locale.ROOT makes "HTTPS" match and avoids locale-specific case
            // rules; a URI with no scheme yields null and is shared as a stream.
            String schemeLower = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
            if (Objects.equals(schemeLower, "http") || Objects.equals(schemeLower, "https")) {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, contentUri.toString());
            } else {
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            }
            Intent chooser = Intent.createChooser(intent, "Share");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            LogInstrumentation.e("EpaperSharingService", "Failed to launch system share sheet: " + e.getMessage(), e);
        }
    }
}
