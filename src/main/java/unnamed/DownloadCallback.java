/*
 * Reacts to the progress of one background issue download started by
 * IssueViewManager.startDownload and drives the dialogs built there. onIssueReady hands the
 * issue's base path to the cancel listener and enables the cancel button. Failure callbacks post
 * ShowErrorRunnable or ShowFailureRunnable to the UI thread when error alerts are enabled and the
 * activity is alive, and otherwise only log. onIssueLoaded posts ShowIssueRunnable, which calls
 * back into showIssue to choose page and article and open them through IssueViewManager.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.valtalia.enews.api.CCIIssueViewManager;
import com.valtalia.enews.exception.ContentNotFoundException;
import com.valtalia.enews.settings.CCISettingsManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;

public class DownloadCallback implements DownloadListener {
    public final IssueViewManager issueViewManager;
    public final WeakReference<Activity> activityRef;
    public final String issueKey;
    public final boolean isNewDownload;
    /**
     * Receives the issue's base path in onIssueReady so the cancel button can delete that issue.
     */
    public final IssueViewManager.CancelDownloadListener cancelListener;
    public final ProgressDialog progressDialog;
    public final AlertDialog openingDialog;
    public final String url;
    public final CCIIssueViewManager.ViewMode viewMode;
    public final String parentName;
    /**
     * Filled from the page number string passed to IssueViewManager.startDownload; PAGE mode looks
     * a page up by this name.
     */
    public final String pageName;
    public final String articleName;
    /**
     * Builder shared by both error paths; each show() builds a new dialog with the message set
     * just before.
     */
    public final MaterialAlertDialogBuilder errorDialog;

    public DownloadCallback(IssueViewManager issueViewManager, WeakReference<Activity> activityRef, String issueKey, boolean isNewDownload, IssueViewManager.CancelDownloadListener cancelListener, ProgressDialog progressDialog, AlertDialog openingDialog, String url, CCIIssueViewManager.ViewMode viewMode, String parentName, String pageName, String articleName, MaterialAlertDialogBuilder errorDialog) {
        this.issueViewManager = issueViewManager;
        this.activityRef = activityRef;
        this.issueKey = issueKey;
        this.isNewDownload = isNewDownload;
        this.cancelListener = cancelListener;
        this.progressDialog = progressDialog;
        this.openingDialog = openingDialog;
        this.url = url;
        this.viewMode = viewMode;
        this.parentName = parentName;
        this.pageName = pageName;
        this.articleName = articleName;
        this.errorDialog = errorDialog;
    }

    @Override
    public void onDownloadStarted(String issueId) {

    }

    @Override
    public void onDownloadCanceled(String issueId) {

    }

    /**
     * Dialog work is posted with runOnUiThread; with alerts disabled or the activity collected,
     * only a log line naming the issue key is written.
     */
    @Override
    public void onDownloadFailed(String issueId, DownloadError error) {
        LogInstrumentation.e(IssueViewManager.getTag(), " Download initialization failed for :" + error.getMessage());
        if (CCISettingsManager.INSTANCE.getSettings().isDownloadErrorAlertEnabled() && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new ShowErrorRunnable(this, error));
        } else {
            ReaderLog.logError(LogFormatter.format("Download was failed for issue : " + issueKey));
        }
    }

    @Override
    public void onIssueReady(Issue issue) {
        // The base path, not the id computed in startDownload, is what a later cancel click passes
        // to IssueManager.delete.
        this.cancelListener.setIssueId(issue.getBasePath());
        this.progressDialog.setTitle(StringResources.downloading_title);
        // startDownload disabled this button right after showing the dialog; enabling it here
        // means cancel only becomes possible once an id exists to delete.
        this.progressDialog.getButton(ProgressDialog.BUTTON_NEGATIVE).setEnabled(true);
    }

    @Override
    public void onDownloadComplete(Issue issue) {


    }

    @Override
    public void onDownloadPaused(String issueId) {

    }

    @Override
    public void onDownloadError(String issueId, DownloadError error) {
        if (CCISettingsManager.INSTANCE.getSettings().isDownloadErrorAlertEnabled() && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new ShowFailureRunnable(this, issueId, error));
        } else {
            ReaderLog.logError(LogFormatter.format("Download was failed for issue : " + issueId));
        }
    }

    @Override
    public void onIssueLoaded(Issue issue) {
        if (activityRef.get() != null) {
            activityRef.get().runOnUiThread(new ShowIssueRunnable(this, issue));
        }
    }

    public static void showFailureMessage(final DownloadCallback downloadHandler, final String message) {
        downloadHandler.showError(message);
    }

    public static void showIssueAfterDownload(final DownloadCallback downloadHandler, final Issue issue, final boolean isNewDownload) {
        downloadHandler.showIssue(issue, isNewDownload);
    }

    public static void showFailureWithDetails(final DownloadCallback downloadHandler, final String issue, final String message) {
        downloadHandler.showErrorWithReason(issue, message);
    }

    public final void showError(final String error) {
        this.progressDialog.dismiss();
        this.errorDialog.setMessage(error);
        this.errorDialog.show();

    }

    public final void showErrorWithReason(final String issue, final String error) {
        final String errorMessage = issue + " : " + error;
        this.errorDialog.setMessage(errorMessage);
        this.progressDialog.dismiss();
        this.errorDialog.show();
    }

    /**
     * Runs on the UI thread via ShowIssueRunnable. Swaps the progress dialog for the opening
     * dialog, selects a page, resolves an article from the URL, opens the matching screen and then
     * dismisses the opening dialog.
     */
    public final void showIssue(final Issue issue, final boolean isNewDownload) {


        this.progressDialog.dismiss();

        this.openingDialog.show();

        final int pageNumber = resolvePageIndex(url, issue);

        // Walks the pages adding 2 for a spread and 1 otherwise until the count equals the wanted
        // page number. E.g. wanted 3 with pages single, spread, single: counts 0, 1, 3, so index 2
        // is chosen. Wanted 2 lands inside the spread; the count goes 1, 3, 4, never equals 2, and
        // the loop runs out.
        int pageIndex = 0;
        int pageCount = 0;

        while (pageIndex < issue.getPages().size()) {

            if (pageCount == pageNumber) {
                break;
            }

            if ((issue.getPages().get(pageIndex)).hasSpread()) {
                pageCount = pageCount + 2;
            } else {
                pageCount++;
            }
            pageIndex++;
        }
        // Fall back to the first page when the requested page was not reached
        if (pageIndex >= issue.getPages().size()) {
            pageIndex = 0;
        }

        issue.selectPage(pageIndex);
        ContentTracker.setCurrentIssue(issue.getBasePath());
        // First read of the article id; the manual parse below overrides it whenever the query
        // mentions article.
        String id = Uri.parse(url).getQueryParameter("article");

        String query = Uri.parse(url).getQuery();

        if (query != null && query.contains("article")) {
            // Any parameter containing article=, e.g. also subarticle=, is taken, the last one
            // winning; its value loses any .html, so article=story12.html gives story12.
            final String[] paramsArray = query.split("&");
            for (String s : paramsArray) {
                if (s.contains("article=")) {
                    final String[] keyValue = s.split("=");
                    if (keyValue.length > 1) {
                        id = keyValue[1].replace(".html", "");
                    }
                }
            }
        }
        String articleId = null;
        // The value undefined counts as no article; otherwise the first article whose href
        // contains the id supplies its press article id.
        if (id != null && !id.equals("undefined")) {
            for (ArticleItem art : issue.getArticles()) {
                if (art.getHref() != null && art.getHref().contains(id)) {
                    articleId = art.getPressArticleId();
                    break;
                }
            }
        }
        // With no view mode, the article matched from the URL is opened if there is one, else the
        // whole issue; an article that cannot be found falls back to the issue.
        if (null == viewMode) {
            if (articleId != null) {
                try {
                    issueViewManager.openArticle(articleId, issue, activityRef.get(), parentName);
                } catch (ContentNotFoundException e) {
                    LogInstrumentation.w(IssueViewManager.getTag(), "showIssue: " + e.getMessage(), e);
                    issueViewManager.openIssueInReader(issue, activityRef.get(), parentName);
                }
            } else {
                issueViewManager.openIssueInReader(issue, activityRef.get(), parentName);
            }
        } else {
            switch (viewMode) {
                case PAGE:
                    // A page found by name replaces the page chosen by the loop above; otherwise
                    // that earlier choice stands.
                    if (!TextUtils.isEmpty(pageName) && issue.findPageByName(pageName) != null) {
                        issue.selectPageObject(issue.findPageByName(pageName));
                    }
                    issueViewManager.openPage(issue, activityRef.get(), parentName);
                    break;
                case ARTICLE:
                default:
                    // The article and its page are selected on the issue first. openArticle then
                    // looks articleName up by id, so a name that is not also an id throws
                    // ContentNotFoundException and falls back to openArticleInReader.
                    if (!TextUtils.isEmpty(articleName) && issue.findArticleByName(articleName) != null) {
                        ArticleItem article = issue.findArticleByName(articleName);
                        if (article != null) {
                            issue.selectArticleById((articleName));
                            if (article.getPage() != null) {
                                issue.selectPageObject(article.getPage());
                            }
                        }
                        try {
                            issueViewManager.openArticle(articleName, issue, activityRef.get(), parentName);
                        } catch (ContentNotFoundException e) {
                            LogInstrumentation.w(IssueViewManager.getTag(), "showIssue: " + e.getMessage(), e);
                            issueViewManager.openArticleInReader(issue, activityRef.get(), parentName);
                        }
                    } else {
                        issueViewManager.openArticleInReader(issue, activityRef.get(), parentName);
                    }
                    break;
            }
        }
        this.openingDialog.dismiss();

    }

    /**
     * The order of preference is: the page index in the URL past the first page, then the
     * remembered page if this is the current issue, then 0.
     */
    public final int resolvePageIndex(String targetHref, Issue issue) {
        if (CciUrls.isNonFirstPage(targetHref)) {
            return CciUrls.getPageIndex(targetHref);
        }

        if (ContentTracker.isCurrentIssue(issue.getBasePath())) {
            return ContentTracker.getCurrentPageIndex();
        }

        return 0;
    }
}
