/*
 * Opens issues, articles and pages in the reader, downloading the issue first when asked. Both
 * download entry points funnel into startDownload, which shows an indeterminate progress dialog
 * and prepares opening and error dialogs plus a cancel listener. It hands these to a
 * DownloadCallback given to IssueManager's background download, and that callback later calls back
 * into the open methods. These build an explicit ReaderActivity intent with the issue base path,
 * parent activity name and view mode, except openArticle, which uses the article page activity
 * when the article has a press id.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_;
import com.valtalia.enews.api.CCIIssueViewManager;
import com.valtalia.enews.exception.ContentNotFoundException;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.reader.ReaderActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.Collections;

public final class IssueViewManager implements CCIIssueViewManager {


    public static final String TAG = "sx6";

    /**
     * Created lazily by getInstance on first use and reused afterwards.
     */
    public static CCIIssueViewManager instance;

    public static CCIIssueViewManager getInstance() {
        if (instance == null) {
            instance = new IssueViewManager();
        }
        return instance;
    }

    @Override
    public void downloadAndOpenPage(final String issueUrl, final WeakReference<Activity> activityRef,
                                    final String parentActivityName, final String pageNumber) {
        // The page number travels in the page slot and the article slot stays null;
        // downloadAndOpenArticle does the reverse.
        startDownload(issueUrl, activityRef, parentActivityName, ViewMode.PAGE, null, pageNumber);
    }

    @Override
    public void downloadAndOpenArticle(final String issueUrl, final WeakReference<Activity> activityRef,
                                       final String parentActivityName, final String articleNameOrId) {
        startDownload(issueUrl, activityRef, parentActivityName, ViewMode.ARTICLE, articleNameOrId, null);
    }

    /**
     * activityRef must still hold an activity, since it is dereferenced directly to build the
     * dialogs and read strings.
     */
    public final void startDownload(final String issueUrl,
                               final WeakReference<Activity> activityRef,
                               final String parentActivityName,
                               final ViewMode viewMode,
                               final String articleNameOrId,
                               final String pageNumber) {
        final ProgressDialog progressDialog = new ProgressDialog(activityRef.get());
        progressDialog.setTitle(StringResources.downloading_initial_title);
        progressDialog.setMessage(activityRef.get().getString(StringResources.downloading_message));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        // Shown by DownloadCallback.showIssue while the target screen is being opened.
        AlertDialog openingDialog = new AlertDialog.Builder(activityRef.get()).setTitle(StringResources.opening_title).
                setMessage(StringResources.opening_message).setCancelable(false).create();
        // The OK button's listener does nothing extra; pressing it only closes the dialog.
        MaterialAlertDialogBuilder errorDialog =
                new MaterialAlertDialogBuilder(activityRef.get()).
                        setTitle(StringResources.download_failed_title).
                        setPositiveButton(StringResources.download_failed_ok, (dialog, which) -> {

                        });
        CancelDownloadListener cancelDownloadListener = new CancelDownloadListener();
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
                activityRef.get().getResources().getString(StringResources.downloading_cancel), cancelDownloadListener);
        // The cancel button is disabled only after show(), because AlertDialog.getButton returns
        // null until the dialog has been created.
        progressDialog.show();
        progressDialog.getButton(ProgressDialog.BUTTON_NEGATIVE).setEnabled(false);
        // Derives, from the normalised issue URL, the id used for the state lookup below and for
        // DownloadCallback's log lines.
        final String issueId = CciUrls.sha1OrNull(CciUrls.buildCciObjectsUrl(CciUrls.normalizeScheme(issueUrl)));

        // A download counts as new when IssueManager has no info for the id, or when its state is
        // anything other than DOWNLOADING or DOWNLOADED.
        boolean isNewDownload = (IssueManager.getInstance().getInfo(issueId) == null
                || ((IssueManager.getInstance().getInfo(issueId).getState() != IssueDownloadState.DOWNLOADING)
                && IssueManager.getInstance().getInfo(issueId).getState() != IssueDownloadState.DOWNLOADED));


        ((IssueManager) IssueManager.getInstance()).startBackgroundDownload(issueUrl, 0, Collections.emptyMap(), new DownloadCallback(this, activityRef,
                issueId, isNewDownload, cancelDownloadListener, progressDialog, openingDialog, issueUrl,
                viewMode, parentActivityName, pageNumber, articleNameOrId, errorDialog));
    }

    /**
     * Throws ContentNotFoundException when the id matches no article, which
     * DownloadCallback.showIssue catches to fall back to the reader.
     */
    @Override
    public void openArticle(final String pressArticleId, final Issue issue,
                            final Activity activity, final String parentActivityName) throws ContentNotFoundException {
        final ArticleItem article = issue.findArticleById(pressArticleId);

        if (article == null) {
            throw new ContentNotFoundException("No article with ID found " + pressArticleId);
        }

        // The article is selected on the issue before either screen is started.
        issue.selectArticle(article);
        if(article.getPressArticleId()!=null) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the article activity and
            // clears activities above it instead of stacking a new one.
            NewArticlePageActivity_.intent(activity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP).basePath(issue.getBasePath())
                    .parentActivityName(parentActivityName).start();
        }else{
            // Without a press article id the reader opens in ARTICLE mode, the same intent that
            // openArticleInReader builds.
            Intent intent = new Intent();
            intent.setClass(activity, ReaderActivity.class);
            intent.setAction("com.valtalia.enews.reader.action.VIEW");
            intent.putExtra(ReaderActivity.ISSUE_ID_KEY, issue.getBasePath());
            intent.putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, parentActivityName);
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_KEY, ViewMode.ARTICLE.name());
            activity.startActivity(intent);
        }
    }

    public void openArticleInReader(final Issue issue, final Activity activity, final String parentActivityName) {
        Intent intent = new Intent();
        intent.setClass(activity, ReaderActivity.class);
        intent.setAction("com.valtalia.enews.reader.action.VIEW");
        intent.putExtra(ReaderActivity.ISSUE_ID_KEY, issue.getBasePath());
        intent.putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, parentActivityName);
        intent.putExtra(ReaderActivity.READER_VIEW_MODE_KEY, ViewMode.ARTICLE.name());
        activity.startActivity(intent);
    }

    public void openIssueInReader(final Issue issue, final Activity activity, final String parentActivityName) {

        final Intent intent = new Intent();
        intent.setAction("com.valtalia.enews.reader.action.VIEW");
        intent.setClass(activity, ReaderActivity.class);

        intent.putExtra(ReaderActivity.ISSUE_ID_KEY, issue.getBasePath());
        intent.putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, parentActivityName);

        // Page mode unless the issue has an article index.
        if (!issue.isArticleIndexEnabled()) {
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_KEY, ViewMode.PAGE.name());
        } else {
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_KEY, ViewMode.ARTICLE.name());
        }
        activity.startActivity(intent);

    }

    @Override
    public void openPage(final Issue issue, final Activity activity, final String parentActivityName) {
        final Intent intent = new Intent();
        intent.setAction("com.valtalia.enews.reader.action.VIEW");
        intent.setClass(activity, ReaderActivity.class);
        intent.putExtra(ReaderActivity.ISSUE_ID_KEY, issue.getBasePath());
        intent.putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, parentActivityName);
        intent.putExtra(ReaderActivity.READER_VIEW_MODE_KEY, ViewMode.PAGE.name());
        activity.startActivity(intent);

    }

    /**
     * Click handler for the progress dialog's cancel button; it deletes the issue whose id
     * DownloadCallback.onIssueReady stored.
     */
    public class CancelDownloadListener implements DialogInterface.OnClickListener {

        public String issueId = null;

        /**
         * @param issueId the issueId to set
         */
        public void setIssueId(final String issueId) {
            this.issueId = issueId;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {

            if (ProgressDialog.BUTTON_NEGATIVE == which) {
                // Null or blank ids are ignored, so a click before onIssueReady deletes nothing.
                if (issueId != null && !issueId.trim().isEmpty()) {
                    IssueManager.getInstance().delete(issueId);
                }
            }
        }
    }

    /**
     * Shared log tag for DownloadCallback and ShowIssueRunnable.
     */
    public static String getTag() {
        return TAG;
    }
}
