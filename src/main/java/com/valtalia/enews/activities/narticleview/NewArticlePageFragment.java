/*
 * Shows an issue's articles as swipeable web pages under a top bar whose buttons act on the
 * article currently shown. onViewsInjected resolves the issue, sets up the font size handler, the
 * top bar and the read-aloud button, fills the pager and opens it at the issue's current article.
 * Every action reads the current article from the pager position through currentArticle, and a
 * page change keeps the issue's selected article and the top bar labels in step.
 * ArticleWebPagerAdapter builds one WebView per page, sized by the shared font size handler.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.bookmark.data.Bookmark;
import com.valtalia.bookmark.data.BookmarkType;
import com.valtalia.bookmark.repo.BookmarkRepository;
import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.sharing.SharingChannel;
import com.valtalia.enews.sharing.SharingContentType;
import com.valtalia.enews.readoutloud.ReadoutLoudPlayer;

import java.util.List;

import unnamed.ArticleItem;
import unnamed.FileStore;
import unnamed.Ids;
import unnamed.Issue;
import unnamed.IssueManager;
import unnamed.SharingHelper;

/**
 * The article pages of one issue: a pager with one page per article (its HTML file from the
 * issue's store) under the top bar, whose buttons change the font size, read the article aloud,
 * share, print or bookmark it. The issue comes from the "issueId" argument, else from the
 * activity's intent.
 */
public class NewArticlePageFragment extends Fragment implements ArticleTopBarView.ActionListener {

    /**
     * When no id was set, the id comes from the activity's "issueId" intent extra.
     */
    public String issueId;
    public ArticleTopBarView topBar;
    public ViewPager pager;
    /**
     * Null until onViewsInjected finds the issue in IssueManager.
     */
    public Issue issue;

    public void onViewsInjected() {
        if (issueId == null) {
            issueId = requireActivity().getIntent().getStringExtra("issueId");
        }
        issue = issueId == null ? null : IssueManager.getInstance().get(issueId);
        // With no issue or no bound views the fragment stays empty: no listener, no adapter and no
        // labels.
        if (issue == null || topBar == null || pager == null) {
            return;
        }
        // The font size handler is set up for this issue's base path before any page reads its
        // text zoom.
        NewArticleFontSizeHandler.INSTANCE.initForIssue(issue.getBasePath());
        topBar.setActionListener(this);
        topBar.resetButtons();
        topBar.showViews(Ids.img_font_size_btn, Ids.img_readout_loud_btn, Ids.img_share_btn, Ids.img_print_btn,
                Ids.img_bookmark_btn);
        // Hands the read-aloud button to the shared player; the other three views are passed as
        // null.
        ReadoutLoudPlayer.current().bindViews(null, topBar.findViewById(Ids.img_readout_loud_btn), null, null);
        pager.setAdapter(new ArticleWebPagerAdapter(issue.getArticles()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the issue's selected article equal to the page shown.
                issue.selectArticle(issue.getArticles().get(position));
                showLabels();
            }
        });
        ArticleItem current = issue.getCurrentArticle();
        // For example, with the current article at index 3 the pager opens on page 3. Index 0 and
        // an article missing from the list (-1) both take the else branch, which opens the first
        // page and makes its article the current one.
        int index = current == null ? -1 : issue.getArticles().indexOf(current);
        if (index > 0) {
            pager.setCurrentItem(index, false);
        } else if (!issue.getArticles().isEmpty()) {
            issue.selectArticle(issue.getArticles().get(0));
        }
        showLabels();
    }

    private ArticleItem currentArticle() {
        if (issue == null || pager == null || issue.getArticles().isEmpty()) {
            return null;
        }
        // Pager positions and article indexes match because the adapter was built from this same
        // list.
        return issue.getArticles().get(pager.getCurrentItem());
    }

    private void showLabels() {
        ArticleItem article = currentArticle();
        if (article == null) {
            return;
        }
        topBar.setGroupLabelText(article.section != null ? article.section.getName() : "");
        topBar.setPageLabelText(article.getPage() != null ? article.getPage().getName() : "");
    }

    @Override
    public void onViewAction(View child) {
        int id = child.getId();
        // Button ids are compared with if-else, since they are read from Ids at run time.
        if (id == Ids.img_font_size_btn) {
            onTextSizeSelected(null);
        } else if (id == Ids.img_readout_loud_btn) {
            readOutLoud(null);
        } else if (id == Ids.img_share_btn) {
            shareArticle();
        } else if (id == Ids.img_print_btn) {
            printArticle();
        } else if (id == Ids.img_bookmark_btn) {
            bookmarkArticle();
        }
    }

    /** Steps to the next of the five font sizes (after the largest: the smallest) and redraws. */
    public void onTextSizeSelected(MenuItem item) {
        NewArticleFontSizeHandler handler = NewArticleFontSizeHandler.INSTANCE;
        // The index wraps after the fifth size: 2 becomes 3, and 4 becomes 0.
        handler.setFontSizeIndex((handler.readFontSizeIndex() + 1) % 5);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            // Setting the same adapter again rebuilds the page views so each new WebView picks up
            // the new text zoom; the position is saved first and put back afterwards so the reader
            // stays on the same article.
            int current = pager.getCurrentItem();
            pager.setAdapter(adapter);
            pager.setCurrentItem(current, false);
        }
    }

    /** Shares the current article's link (the issue's address) through the host's sharing service. */
    public void shareArticle() {
        ArticleItem article = currentArticle();
        SharingHelper sharing = ExternalLibServiceHandler.getService(SharingHelper.class);
        if (article == null || sharing == null) {
            return;
        }
        // The shared URI is the issue's source URL, the same for every article of the issue.
        sharing.share(requireContext(), issue, article, Uri.parse(issue.getSourceUrl()),
                SharingContentType.ARTICLE, SharingChannel.ANDROID_DEFAULT_SHARING);
    }

    /** Reads the current article aloud (the first tap starts the speech engine), or stops it. */
    public void readOutLoud(MenuItem item) {
        ArticleItem article = currentArticle();
        if (article == null) {
            return;
        }
        ReadoutLoudPlayer player = ReadoutLoudPlayer.current();
        ArticleContentWriterKt.writeArticleContent(article);
        // The player is addressed by the article's place in its queue of ids; the lookup runs
        // after writeArticleContent and yields -1 if the id is not there.
        int index = player.queue().getIds().indexOf(article.getId());
        // The first use sets the player up at this index; after that each tap toggles playback for
        // it.
        if (player.currentState() == ReadoutLoudPlayer.State.NOT_INITIATED) {
            player.setup(requireContext(), index);
        } else {
            player.togglePlay(index);
        }
    }

    /** Saves the current article to the reader's bookmarks (off the main thread, as Room asks). */
    public void bookmarkArticle() {
        ArticleItem article = currentArticle();
        if (article == null) {
            return;
        }
        // The bookmark is built from the article shown at the moment of the tap, with missing
        // section or page names saved as empty strings and the current time as its timestamp.
        Bookmark bookmark = new Bookmark(BookmarkType.ARTICLE, issue.getPublicationName(), article.getId(), article.title(),
                article.section != null ? article.section.getName() : "", System.currentTimeMillis(),
                article.getPage() != null ? article.getPage().getName() : "", "", issue.getIssueDateText(),
                issue.getIssueName(), issue.getSourceUrl(), issue.getBasePath(), "", 0);
        BookmarkRepository repository = new BookmarkRepository(requireContext().getApplicationContext());
        new Thread(() -> repository.insertBookmark(bookmark)).start();
    }

    public void printArticle() {
        // The page's view is found by its tag, the position set in instantiateItem, so only the
        // page the pager currently holds can be printed.
        View page = pager.findViewWithTag(pager.getCurrentItem());
        if (page instanceof WebView) {
            // The print job is named after the article title and prints the WebView's own
            // rendering.
            PrintManager printManager = (PrintManager) requireContext().getSystemService(Context.PRINT_SERVICE);
            String name = currentArticle().title();
            printManager.print(name, ((WebView) page).createPrintDocumentAdapter(name), null);
        }
    }

    /** One web view per article, showing the article's HTML file from the issue's store. */
    public static final class ArticleWebPagerAdapter extends PagerAdapter {
        private final List<ArticleItem> articles;

        public ArticleWebPagerAdapter(List<ArticleItem> articles) {
            this.articles = articles;
        }

        @Override
        public int getCount() {
            // The count is read from the list each time it is asked for.
            return articles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ArticleItem article = articles.get(position);
            WebView webView = new WebView(container.getContext());
            // The position tag is what printArticle searches for.
            webView.setTag(position);
            webView.setWebViewClient(new WebViewClient());
            // File access is turned on because the article is loaded from a file URL.
            webView.getSettings().setAllowFileAccess(true);
            // The text zoom is read when the page is created, which is why a font size change
            // rebuilds the pages.
            webView.getSettings().setTextZoom(NewArticleFontSizeHandler.INSTANCE.readCurrentFontSize());
            // The file path joins the article's opsPath and file name, resolved through FileStore.
            webView.loadUrl(Uri.fromFile(FileStore.getInstance().getFile(article.opsPath + article.getFileName())).toString());
            container.addView(webView);
            return webView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The WebView is removed from the pager and then destroyed.
            container.removeView((View) object);
            ((WebView) object).destroy();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The WebView itself serves as the page's key object.
            return view == object;
        }
    }
}
