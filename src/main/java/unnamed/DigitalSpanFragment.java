/*
 * Shows one span of a PhysicalIssue in a vertical pager and passes page selections on to the
 * hosting PageViewHost and an optional PageStateListener. configure supplies the span index and
 * listener; viewPager must be assigned before bindPager, which builds the SpanPagerAdapter that
 * most PageController methods then delegate to without a null check. Page and start requests that
 * arrive before binding are held in pendingPage and pendingStart and applied by bindPager.
 * programmaticScroll is set around code-driven setCurrentItem calls so that onPageSelected reacts
 * only to user swipes.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.span.SpanPagerAdapter;
import com.valtalia.enews.activities.pageview.digital.span.VerticalViewPagerWithWidgets;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;

@Instrumented
public class DigitalSpanFragment extends BasePageFragment implements PageController {

    /**
     * bindPager overwrites this with the host's issue, so the value given to configure is used
     * only until binding.
     */
    public PhysicalIssue issue;
    /**
     * Index of this span within the issue; passed to the adapter and to each PhysicalIssue call
     * that takes a span index.
     */
    public int issueIndex;
    /**
     * Null until bindPager and again after onDestroyView; only startSpan, cancelStart and
     * onDestroyView check it for null.
     */
    public SpanPagerAdapter adapter = null;
    public VerticalViewPagerWithWidgets viewPager;
    // Page requested before the pager was bound
    public int pendingPage = -1;
    // Set while the page is changed from code, so onPageSelected ignores it
    public boolean programmaticScroll = false;
    /**
     * May be null; both uses below check it first.
     */
    public PageStateListener listener;
    /**
     * True from startSpan until cancelStart; onPageSelected does nothing while it is false, and
     * bindPager shows the current span when it is true.
     */
    public boolean pendingStart = false;

    @Override
    public void configure(PhysicalIssue issue, int issueIndex, PageStateListener listener) {
        this.issue = issue;
        this.issueIndex = issueIndex;
        this.listener = listener;
    }

    @Override
    public boolean isAdapterAttached() {
        // The result comes from the adapter's isCurrentMoving, not from whether an adapter has
        // been set.
        LogInstrumentation.d("SpanFragment ", Boolean.toString(adapter.isCurrentMoving()));
        return  adapter.isCurrentMoving();
    }

    @Override
    public boolean isAdapterReady() {
        return  adapter.isCurrentWebReady();
    }

    @Override
    public void startSpan() {
        // Recorded before the null check so that a later bindPager still shows the span when no
        // adapter exists yet.
        pendingStart = true;
        if (adapter != null) {
            adapter.showCurrentSpan();
        }
    }

    @Override
    public void cancelStart() {
        // Cleared so that bindPager will not show the span and onPageSelected stops reacting to
        // swipes.
        pendingStart = false;
        if (adapter != null) {
            adapter.hideCurrentSpan();
        }
    }

    @Override
    public void notifyPageChanged() {
        // Runs at the end of each user page selection and stops every page the adapter holds.
        adapter.stopAllPages();
    }

    @Override
    public Bitmap getPageBitmap() {
        return adapter.getCurrentBitmap();
    }

    /**
     * Binds the adapter and listener to the pager, then moves to the pending page or the default
     * start page and applies any pending start. The host must already be a PageViewHost, because
     * findHost returns null otherwise and the result is used directly.
     */
    public void bindPager() {
        issue = findHost().getPhysicalIssue();

        adapter = new SpanPagerAdapter(issue, issueIndex, new WeakReference<>(getActivity()));
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips moves made by code and any selection before startSpan, so turnPage and the
                // host callbacks run only for user swipes while the span is started.
                if (programmaticScroll || !pendingStart)
                    return;

                findHost().onUserPageSelected();
                // The final argument is true in portrait orientation or when the issue has
                // interaction enabled; the same condition is passed to updateSize below.
                PhysicalIssue.TurnResult turn = issue.turnPage(issueIndex, position, PhysicalIssue.Axis.vertical, getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || issue.isInteractionEnabled());
                // A value of -1 means the issue has no interstitial position, so the listener,
                // controls and article selection below are skipped.
                if (issue.getIssue().getInterstitialPosition() != -1) {
                    ChangeInfo changeInfo = issue.viewedInterstitialPosition(issueIndex, position);
                    PageItem pageItem = issue.getPendingArticle();

                    if (listener != null)
                        listener.updateSize(pageItem, changeInfo, true, getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || issue.isInteractionEnabled());

                    // Controls first follow the settings, then are hidden again whenever a pending
                    // article exists and its article index is selected.
                    findHost().setControlsVisible(CCISettingsManager.INSTANCE.getSettings().shouldShowControls());
                    if (pageItem != null) {
                        findHost().selectArticle(changeInfo.articleIndex);
                        findHost().setControlsVisible(false);
                    }
                }
                // An advanced turn is reported to the host before the article selection from the
                // turn result.
                if (turn.advanced) {
                    findHost().onPageTurnAdvanced();
                }
                if (turn.position != null)
                    findHost().selectArticle(turn.position.articleIndex);

                notifyPageChanged();
            }
        });

        // With no pending page, the pager opens at the index returned by pageCountAt for this
        // span, and the flag keeps that move out of onPageSelected.
        if (pendingPage == -1) {
            programmaticScroll = true;
            viewPager.setCurrentItem(issue.pageCountAt(issueIndex));
            programmaticScroll = false;
        }
        else
            scrollToPage(pendingPage);

        // Applies a startSpan call that came before the adapter existed.
        if (pendingStart)
            adapter.showCurrentSpan();
    }

    @Override
    public void onResume() {
        // Adapter pages resume before the superclass callback, so the adapter must already be
        // bound at this point.
        adapter.resumeAllPages();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pages pause before the superclass callback, which mirrors onResume.
        adapter.pauseAllPages();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if bindPager never ran; its spans are destroyed against the current
        // pager before both references are dropped.
        if (adapter != null) {
            adapter.destroySpans(viewPager);
            adapter = null;
        }
        viewPager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Without a pager, the target is stored in pendingPage for bindPager to apply. With a pager,
     * the issue is asked about the turn first; when the turn resolves to an article, the target
     * becomes that article's page number mapped to a pager index by offsetInSpan.
     */
    public void scrollToPage(int target) {
        if (viewPager != null) {
            // The listener gets null page and change info and false flags before any move.
            if (listener != null)
                listener.updateSize(null, null, false, false);
            PhysicalIssue.TurnResult turn = issue.peekPage(issueIndex, target, issue.isInteractionEnabled() || getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            if (turn.advanced) {
                findHost().onPageTurnAdvanced();
            }
            if (turn.position != null) {
                int articlePage = issue.getIssue().getSection(turn.position.sectionIndex).getArticle(turn.position.articleIndex).getPageNumber();
                target = issue.offsetInSpan(issueIndex, articlePage);
            }

            // Checked again after the host and issue calls above and before the pager is touched.
            if (viewPager == null) {
                return;
            }

            // When the pager is already on the target there is no scroll and no article selection;
            // otherwise the flag stops onPageSelected from treating the move as a user turn.
            if (target != viewPager.getCurrentItem()) {
                programmaticScroll = true;
                viewPager.setCurrentItem(target);
                programmaticScroll = false;

                if (turn.position != null) {
                    findHost().selectArticle(turn.position.articleIndex);
                }
            }
        }
        else
            pendingPage = target;
    }

    @Override
    public int getCurrentPage() { return viewPager.getCurrentItem(); }

    /**
     * A PageViewHost parent fragment takes precedence over the activity; if neither is one, the
     * result is null.
     */
    private PageViewHost findHost() {
        if (getParentFragment() != null && getParentFragment() instanceof PageViewHost)
            return (PageViewHost) getParentFragment();
        else if (getActivity() != null && getActivity() instanceof PageViewHost)
            return (PageViewHost) getActivity();
        else
            return null;
    }

    @Override
    public boolean hasSpanContent() { return adapter.isFitToWidth2(); }

    @Override
    public boolean isSpanReady() {
        return adapter.allPagesReady();
    }

    @Override
    public PageBookmark getPageModel() {
        return adapter.getBookmark();
    }

    @Override
    public void setSpanPosition(int selection) {
        adapter.selectSpan(selection);
    }

    @Override
    public void setSpanLocked(boolean pageMode){ adapter.setFitToWidth(pageMode); }

    @Override
    public void resumeSpan() {
        adapter.toggleFitToWidth3();
    }

    @Override
    public String getSpanTitle() {
        return adapter.getDocumentPath();
    }
}
