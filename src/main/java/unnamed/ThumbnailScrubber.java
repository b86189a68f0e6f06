/*
 * Shows an issue's pages as a horizontally scrolling strip of thumbnails, one per entry of
 * PageSpanIndex. pages holds the issue's spreads, and PageSpanIndex maps each thumbnail index to a
 * spread index, letting a qualifying spread pair with the next one in a single thumbnail.
 * rebuildThumbnails clears the strip, rebuilds that mapping, adds a PageThumbnailView per
 * thumbnail and pads both ends with spacers. setMode and bind select or edit and then centre the
 * selected thumbnail with computeScrollX, and a global layout listener recentres it after layouts.
 * destroy detaches the listener and any queued rebuild before dropping references.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtalia.enews.settings.CCISettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbnailScrubber extends HorizontalScrollView implements PlayerView, ScrubberListener {
    public Issue issue;
    public List pages = new ArrayList();
    public LinearLayout container;
    public SparseArray thumbViews;
    public ThumbnailPage selectedThumbnail;
    public ScrubberListener listener;
    /**
     * Thumbnail index that setMode found no thumbnail for, or -1 once a selection succeeded.
     */
    public int pendingIndex = 0;

    /**
     * Spread index of the selected thumbnail; addThumbnail compares against it to restore the
     * selection after each rebuild.
     */
    public int selectedPosition = 0;

    /**
     * Cleared by finishScrollOnLayout so the next layout-driven recentre is skipped once.
     */
    public boolean scrollOnLayout = true;

    public PageSpanIndex spanIndex;

    public SlidingPanelController heightProvider;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public ThumbnailScrubber(Issue issue, ScrubberListener listener, SlidingPanelController p) {
        super(listener.getContext());

        // heightProvider, issue and pages must be set before createContainer runs, since
        // rebuilding thumbnails reads all three.
        heightProvider = p;

        this.issue = issue;
        this.listener = listener;

        List spreads = issue.getSpreads();

        pages.addAll(spreads);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        setBackgroundColor(getContext().getColor(ColorResources.scrubber_background_color));
        setPadding(0, 10, 0, 10);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight());

        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);

        int pageCount = issue.getPageIds().size();
        this.thumbViews = new SparseArray(pageCount);


        this.createContainer();
        this.addView(this.container);

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // After every layout pass the selected thumbnail is scrolled back to the centre; a pending
        // finishScrollOnLayout suppresses exactly one such scroll and then rearms it.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (selectedThumbnail != null) {
                    if (scrollOnLayout)
                        scrollTo(computeScrollX(selectedThumbnail), 0);
                    else
                        scrollOnLayout = true;
                }
            }
        });


    }

    private void addSpacers() {
        final Display defaultDisplay = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Example: a 1080-pixel display and a 200-pixel first thumbnail give 540 − 100 = 440-pixel
        // spacers, putting that thumbnail's centre at 540.
        final int halfScreenDisplayWidth = DisplayMetricsUtils.getWidth(defaultDisplay) / 2;
        int halfThumbnailImageWidth = ((View) this.thumbViews.get(0)).getWidth() / 2;

        int whiteSpaceWidth = halfScreenDisplayWidth - halfThumbnailImageWidth;

        ViewGroup.LayoutParams whiteSpaceLayoutParams = new ViewGroup.LayoutParams(
                whiteSpaceWidth, getNavigationBarHeight());

        ImageView leftWhiteSpace = new ImageView(getContext());
        leftWhiteSpace.setLayoutParams(whiteSpaceLayoutParams);

        ImageView rightWhiteSpace = new ImageView(getContext());
        rightWhiteSpace.setLayoutParams(whiteSpaceLayoutParams);

        // Inserted at position 0 and at the end, which is why getView offsets child positions by
        // one.
        container.addView(leftWhiteSpace, 0);
        container.addView(rightWhiteSpace);
    }

    @Override
    public void finishScrollOnLayout() {
        scrollOnLayout = false;
    }


    /**
     * With isDestroy true, the container, heightProvider and selection are dropped after the views
     * are removed; in both cases every thumbnail is recycled and the map is emptied.
     */
    private void clearThumbnails(boolean isDestroy) {
        container.removeAllViews();
        if (isDestroy) {
            container = null;
            heightProvider = null;
            selectedThumbnail = null;
        }
        for (int i = 0; i < thumbViews.size(); i++) {
            final ThumbnailPage thumb = (ThumbnailPage) thumbViews.get(i);
            thumb.recycle2();
        }
        thumbViews.clear();
    }

    private void createContainer() {
        this.container = new LinearLayout(getContext());
        // The span index reads the container's context while it builds, so the container must be
        // created first.
        spanIndex = new PageSpanIndex();
        rebuildThumbnails();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
        layoutParams.gravity = Gravity.CENTER;
        this.container.setLayoutParams(layoutParams);
        this.container.setBackgroundColor(getContext().getColor(ColorResources.scrubber_background_color));
        this.container.invalidate();
    }

    @Override
    public void play() {
        pages.clear();
        pages.addAll(issue.getSpreads());
        rebuildThumbnails();
    }

    @Override
    public void setMode(int horizontalIndex) {
        if (this.selectedThumbnail != null) {
            this.selectedThumbnail.deselect();
        }

        // horizontalIndex is a thumbnail index; mapPosition turns it into the spread index stored
        // in selectedPosition.
        this.selectedThumbnail = (ThumbnailPage) this.thumbViews.get(horizontalIndex);

        // An index with no mapping makes positionMap.get return null, and unboxing it throws; the
        // handler logs issue and index state and then rethrows.
        try {
            this.selectedPosition = spanIndex.mapPosition(horizontalIndex);
        } catch (NullPointerException exception) {
            CrashReporter.log((issue.getSourceUrl() + " , InterstitialString = " + issue.getInterstitialFrequency()));

            CrashReporter.log(("horizontalIndex = " + horizontalIndex + ", " +
                    "issue.currentPage.id = " + issue.getCurrentPage().getPageId() + ", " +
                    "issue.currentPage.index = " + issue.getCurrentPage().getPosition()) +
                    ", currentSelectedThumbnailPos " + selectedPosition);

            CrashReporter.log(("singlePageSize, issue.getSpans().size() : " +
                    spanIndex.singlePages.size()) + ", " + issue.getSpreads().size());

            CrashReporter.log(("mPositionMapper.map : " +
                    spanIndex.positionMap.toString()));

            throw exception;
        }

        if (this.selectedThumbnail != null) {
            this.selectedThumbnail.select();
            pendingIndex = -1;
            this.smoothScrollTo(computeScrollX(selectedThumbnail), 0);
        } else {
            pendingIndex = horizontalIndex;
        }
    }

    @Override
    public void setVolume(float ratio) {
        // Forwards the ratio as a panel offset, then re-applies heights from heightProvider to
        // this view and the container, and schedules a rebuild on the next animation frame.
        heightProvider.setPanelOffset(ratio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight());
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);


        FrameLayout.LayoutParams lprams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
        this.container.setLayoutParams(lprams);

        if (layoutRefresher == null)
            this.layoutRefresher = new LayoutRefresher();
        postOnAnimation(this.layoutRefresher);
    }

    @Override
    public View getView() {
        // child 0 is the leading spacer
        int val = thumbViews.indexOfValue(selectedThumbnail) + 1;
        View containerView = this.container;
        if (containerView != null) {
            LinearLayout containerLayout = (LinearLayout) containerView;
            int cachedChildScrubberItemViewCount = containerLayout.getChildCount();
            // If the selection isn't in thumbViews, indexOfValue gives -1 and val becomes 0, the
            // leading spacer's position; the range check covers an empty container.
            if (val >= 0 && val < cachedChildScrubberItemViewCount) {
                View childView = containerLayout.getChildAt(val);
                if ((childView instanceof PageThumbnailView)) {
                    PageThumbnailView scrubberItem = (PageThumbnailView) childView;
                    return scrubberItem.getPageImage();
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        this.clearAnimation();
        // The listener and pending refresher are detached before clearThumbnails(true) drops
        // container and heightProvider, which a queued rebuild would use.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        if (layoutRefresher != null) {
            layoutRefresher.cancel(true);
            this.removeCallbacks(layoutRefresher);
        }
        clearThumbnails(true);
    }

    @Override
    public void onPageChanged(int index) {
    }

    @Override
    public void onThumbnailSelected(int index) {
        listener.onThumbnailSelected(index);
    }

    /**
     * Example: in a 1000-pixel-wide scrubber, a 200-pixel thumbnail at left 600 has its centre at
     * 700, giving scrollX 200, which brings it to the middle.
     */
    public int computeScrollX(ThumbnailPage thumb) {
        View v = (View) thumb;
        int halfScreenWidth = getWidth() / 2;
        int halfThumbWidth = (v.getWidth() / 2);
        int globalSumX = halfThumbWidth + v.getLeft();

        return globalSumX - halfScreenWidth;
    }


    /**
     * Maps thumbnail indices to spread indices, with singlePages listing the spreads shown alone;
     * a paired spread takes the next spread into the same thumbnail.
     */
    public class PageSpanIndex {

        public List<Integer> singlePages;
        public Map<Integer, Integer> positionMap;

        public PageSpanIndex() {
            buildIndex();
        }

        public int getMappedCount() {
            return positionMap.size();
        }

        public int mapPosition(int position) {
            // Throws NullPointerException for an unmapped position, since the null result is
            // unboxed to int.
            return positionMap.get(position);
        }

        public boolean isSinglePage(int position) {
            return singlePages.contains(position);
        }

        /**
         * Example: five spreads in landscape, with the single-page setting off and no page marked,
         * spread or displayed. Spread 0 stays single because it is first, 1 pairs with 2, and 3
         * pairs with 4, giving map {0:0, 1:1, 2:3} and singlePages [0].
         */
        public void buildIndex() {
            positionMap = new HashMap<>(pages.size());
            singlePages = new ArrayList<>();

            boolean isSinglePage;
            boolean isFirst;
            boolean isLast;
            int i = 0;
            int j = 0;
            while (i < pages.size()) {
                positionMap.put(j, i);
                PublicationPage page = ((Spread) pages.get(i)).getPage(0);
                isSinglePage = false;
                isFirst = i == 0;
                isLast = i == pages.size() - 1;

                // A spread stands alone if its first page is marked or has its own spread, if it
                // is the first or last spread, if the issue reports a displayed page at its
                // position, if the device isn't in landscape, or if settings ask for single pages
                // in landscape.
                if (page.isMarked() || isFirst || isLast || page.hasSpread() || issue.isDisplayedPageAt(page.getPosition())
                        || (container.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                        || CCISettingsManager.INSTANCE.getSettings().isSinglePageLandscape()) {
                    isSinglePage = true;
                }
                if (isSinglePage) {
                    singlePages.add(i);
                } else {
                    // a paired page also takes the next spread
                    ++i;
                }
                ++i;
                ++j;
            }

        }

    }

    public int getNavigationBarHeight() {
        return heightProvider.computeScreenHeight();
    }


    public LayoutRefresher layoutRefresher;

    /**
     * index is the thumbnail index that keys thumbViews; position is the spread index matched
     * against selectedPosition, so the previous selection is re-selected.
     */
    public final void addThumbnail(PageThumbnailView thumb, int index, int position, int thumbHeight) {
        if (position == this.selectedPosition) {
            selectedThumbnail = thumb;
            selectedThumbnail.select();
        }
        thumbViews.append(index, thumb);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, thumbHeight);
        params.setMargins(0, 0, 8, 0);
        params.gravity = Gravity.CENTER;
        thumb.setLayoutParams(params);

        container.addView(thumb);

    }

    @Override
    public void bind(PublicationPage entity, ChangeInfo changeInfo, boolean forceReloadImage) {
        // A pageIndex of 0 edits whole spreads: a page inserts a new one-page spread at spanIndex,
        // and null removes that spread. A non-zero pageIndex replaces or removes that page inside
        // the existing spread.
        if (entity != null) {
            if (changeInfo.pageIndex != 0) {
                Spread pairedEvenSpread = (Spread) pages.get(changeInfo.spanIndex);
                pairedEvenSpread.replacePage(changeInfo.pageIndex, entity);
            } else {
                Spread evenSpread = new Spread();
                evenSpread.addPage(entity);
                pages.add(changeInfo.spanIndex, evenSpread);
            }
        } else {
            if (changeInfo.pageIndex != 0) {
                Spread pairedSpread = (Spread) pages.get(changeInfo.spanIndex);
                pairedSpread.removePage(changeInfo.pageIndex);
            } else {
                pages.remove(changeInfo.spanIndex);
            }

        }
        rebuildThumbnails();
        if (selectedThumbnail != null)
            this.smoothScrollTo(computeScrollX(selectedThumbnail), 0);
    }


    public final PageThumbnailView createThumbnailView(PublicationPage page, int i) {
        PageThumbnailView view = null;

        // A page with its own spread gets a centred view, a single or displayed page gets a
        // left-only view, and any other page gets a two-page spread view.
        if (page.hasSpread()) {
            view = PageThumbnailView.createCentered(this, issue, page.getPosition(), heightProvider);
        } else {
            if (spanIndex.isSinglePage(i) || issue.isDisplayedPageAt(page.getPosition())) {
                view = PageThumbnailView.createLeftOnly(this, issue, page.getPosition(), heightProvider);
            } else {
                view = PageThumbnailView.createSpread(this, issue, page.getPosition(), heightProvider);
            }
        }
        return view;
    }


    /**
     * Order matters: the thumbnails are cleared and the selection nulled first, then the span
     * index the loop walks is rebuilt, and addThumbnail restores the selection by spread index.
     */
    public void rebuildThumbnails() {
        clearThumbnails(false);
        selectedThumbnail = null;
        spanIndex.buildIndex();
        PublicationPage page;

        int i;
        int j;
        int navigationBar = getNavigationBarHeight();
        for (i = 0; i < spanIndex.getMappedCount(); ++i) {
            j = spanIndex.mapPosition(i);

            Spread spreadPage = ((Spread) pages.get(j));
            page = spreadPage.getPage(0);

            PageThumbnailView view = createThumbnailView(page, j);

            this.addThumbnail(view, i, j, navigationBar);
        }
        // addSpacers measures thumbnail 0, so spacers are added only when one exists.
        if (thumbViews.size() > 0) {
            addSpacers();
        }
    }

    public class LayoutRefresher extends ScrollTask {

        @Override
        public void refresh() {
            if (getContext() != null) {
                rebuildThumbnails();
                ThumbnailScrubber.this.postInvalidate();
            }
        }
    }
}
