/*
 * Shares a page by starting an activity. It uses either an intent fixed at construction or a
 * dialog activity in the calling app's own package, which gets the page URI and optional issue
 * details. shareArticle first resolves the URI against the secondary page. shareViaDefault passes
 * the URI through unchanged. cancel does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class ShareDialogAction extends BaseAction implements SharingHelper
{
	public final Intent intent;

	public ShareDialogAction(Intent intent)
	{
		this.intent = intent;
	}

	public ShareDialogAction(Intent intent, int pad1, kotlin.jvm.internal.DefaultConstructorMarker pad2)
	{
		// When bit 0 of pad1 is set, the given intent is discarded and the action falls back to
		// building its own dialog intent.
		this((pad1 & 1) != 0 ? null : intent);
	}

	@Override
	public void shareArticle(Context context, Issue issue, ArticleItem page, ArticleItem secondaryPage, Uri pageUri)
	{
		if (pageUri == null)
		{
			return;
		}
		// The null check runs before ArticleUriResolver, so a missing URI never reaches resolve.
		launchDialog(context, (new ArticleUriResolver()).resolve(secondaryPage, pageUri), issue);
	}

	@Override
	public void shareViaDefault(Context context, Issue issue, PublicationPage page, Uri pageUri)
	{
		launchDialog(context, pageUri, issue);
	}

	@Override
	public void cancel(Context context)
	{

	}

	public final void launchDialog(Context context, Uri pageUri, Issue contentSnapshot)
	{
		if (context == null || pageUri == null)
		{
			// Without a context or URI nothing starts, not even a preset intent.
			return;
		}
		Intent intent = this.intent;
		if (intent != null)
		{
			// A preset intent is started as it is: the URI, date and publication name are not
			// attached to it.
			context.startActivity(intent);
			return;
		}
		Intent dialogIntent = new Intent();
		dialogIntent.setClassName(context.getPackageName(), "sg.com.selsadex.platform.android.epaper.ui.DialogActivity");
		dialogIntent.putExtra("contentUriToShare", pageUri);
		if (contentSnapshot != null)
		{
			dialogIntent.putExtra("contentUriDate", contentSnapshot.getIssueDateDate());
		}
		if (contentSnapshot != null)
		{
			dialogIntent.putExtra("publicationName", contentSnapshot.getPublicationName());
		}
		PackageManager packageManager = context.getPackageManager();
		// The activity starts only when a component resolves, so startActivity is never called for
		// an intent that matches nothing.
		if (dialogIntent.resolveActivity(packageManager) != null)
		{
			context.startActivity(dialogIntent);
		}
	}
}
