/*
 * Sizes and positions a sliding-up panel that shows pages of an Issue, deriving pixel sizes from
 * dp constants that depend on tablet mode and on whether the edition is digital. The constructor
 * computes the width and height limits in a fixed order, then refresh() stores panelOffset as a
 * fraction of the display height. computeScreenHeight turns that fraction back into pixels,
 * computeCurrentHeight interpolates a height from it, and sizeForPage scales a page to that
 * height. updateSize binds pages to the PlayerView given to setAdapter and remembers the last
 * ChangeInfo so a later null call can unbind it. showPanel and hidePanel animate a separate bottom
 * view and track panelShown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.settings.CCISettingsManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class SlidingPanelController {

    /**
     * Read from the settings once, in the constructor, so a later settings change only takes
     * effect in a new controller.
     */
    public boolean tabletMode = false;
    /**
     * Shared by every instance and read only by computePeekHeight, which runs in the constructor,
     * so changing it affects controllers built afterwards.
     */
    public static int peekHeightDp = 180;
    /**
     * Fraction of the display height, written by updateOffset and setPanelOffset and read by
     * computeScreenHeight.
     */
    public float panelOffset;
    public Issue edition;
    public WeakReference<Context> contextRef;
    public SlidingUpPanelLayout slidingPanel;
    public PlayerView panelAdapter;
    /**
     * The ChangeInfo last passed to the adapter's bind, or null when nothing is bound.
     */
    public ChangeInfo lastSize;
    public boolean panelShown = false;
    public int maxWidth;
    public int defaultHeight;
    public int minHeight;
    public int peekHeight;
    public int fullHeight;
    public PlayerView.Span initialSize;

    /**
     * contextRef must hold a live Context here, because every compute step below calls get() on
     * it.
     */
    public SlidingPanelController(Issue edition, WeakReference<Context> contextRef, SlidingUpPanelLayout slidingPanelLayout) {
        this.edition = edition;
        this.contextRef = contextRef;
        this.tabletMode = CCISettingsManager.INSTANCE.getSettings().isTabletMode();
        this.slidingPanel = slidingPanelLayout;

        this.maxWidth = computeMaxWidth();
        this.defaultHeight = computeDefaultHeight();
        this.minHeight = computeMinHeight();
        this.peekHeight = computePeekHeight();
        this.initialSize = computeInitialSize();

        // Must come after the lines above: computeFullHeight reads maxWidth and peekHeight, and
        // refresh reads defaultHeight through computeOffset.
        this.fullHeight = computeFullHeight();
        refresh();
    }

    public PlayerView.Span sizeForPage(PublicationPage page) {
        // Scales the current panel height by this page's height relative to initialSize. For
        // example, a current height of 140, a page height of 1000 and an initial height of 2000
        // give 70, and an aspect ratio of 0.75 then gives a width of 52 after truncation.
        int objectHeight = (int) ((double) computeCurrentHeight() * ((double)page.getObjectHeight() / this.initialSize.height));
        int objectWidth = (int) ((float) objectHeight * page.getAspectRatio());
        return new PlayerView.Span(objectWidth, objectHeight);
    }

    public void updateOffset() {
        panelOffset = computeOffset();
    }

    public void destroy() {
        // isDestroyed checks for this null contextRef. setAdapter must have been called before,
        // because panelAdapter is dereferenced here.
        contextRef = null;
        panelAdapter.destroy();
        slidingPanel = null;
        panelAdapter = null;
    }

    public final PlayerView.Span computeInitialSize() {
        // Prefers the edition's model page size; otherwise it uses the first page that either has
        // no spread or is not marked.
        if (edition.hasModelSize()) {
            return new PlayerView.Span(edition.getModelPageWidth(), edition.getModelPageHeight());
        } else {
            for (PublicationPage page : (List<PublicationPage>) edition.getPages()) {
                if (!page.hasSpread() || !page.isMarked()) {
                    return new PlayerView.Span((int) page.getObjectWidth(), (int) page.getObjectHeight());
                }
            }
            // Reached when every page has a spread and is marked: uses half the first page's
            // width, so the page list must not be empty.
            return new PlayerView.Span((int) (((PublicationPage) edition.getPages().get(0)).getObjectWidth() / 2), (int) ((PublicationPage) edition.getPages().get(0)).getObjectHeight());
        }
    }

    public float computeOffset() {
        // For a digital edition on a phone this totals -10 dp plus defaultHeight (200 - 55 dp)
        // plus 65 dp, which is 200 dp in pixels, and the sum is then divided by the display
        // height.
        int height = DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), !edition.isDigital() ? 0 : -10);
        height += defaultHeight;
        if (edition.isDigital() && !tabletMode) {
            height += DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), 65);
        }
        return (float) height / DisplayMetricsUtils.getDisplayHeight(((WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    public final int computeMaxWidth() {
        return DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), 500);
    }

    public final int computeDefaultHeight() {
        // Phones start at 200 dp and tablets at 150 dp; digital editions on phones lose 55 dp.
        int defaultHeight = DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), !tabletMode ? 200 : 150);
        if (edition.isDigital() && !tabletMode)
            defaultHeight -= DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), 55);
        return defaultHeight;
    }

    public final int computeMinHeight() {
        // Phones use 100 dp and tablets 130 dp.
        return DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), !tabletMode ? 100 : 130);
    }

    public Issue getEdition() {
        return edition;
    }

    public final int computePeekHeight() {
        return DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), peekHeightDp);
    }

    public final int computeFullHeight() {
        // On phones the tallest spread height is multiplied by peekHeight, padded by 55 dp for
        // digital editions or 80 dp otherwise, and capped at maxWidth; tablets use peekHeight
        // directly.
        if (!tabletMode) {
            int maxSpreadHeight = 0;
            for (Spread s : (List<Spread>) edition.getSpreads()) {
                maxSpreadHeight = Math.max(maxSpreadHeight, s.getHeight());
            }
            maxSpreadHeight *= peekHeight;
            maxSpreadHeight += DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), edition.isDigital() ? 55 : 80);
            return Math.min(maxWidth, maxSpreadHeight);
        } else {
            return peekHeight;
        }
    }

    // Plain pages after the first are grouped in pairs; every other page forms a group of its own
    public final int countVisiblePages(List<Spread> spreads, int visibleCount, boolean requestedWideScreenMode) {
        // Digital editions and wide-screen requests return the caller's count unchanged.
        if (edition.isDigital() || requestedWideScreenMode) {
            return visibleCount;
        } else {
            int possibleCount = 0;
            int simpleSpreads = 0;
            int entryLength = 0;
            for (int j = 0; j < spreads.size(); j++) {
                // Checked before each spread, so the loop stops as soon as visibleCount groups are
                // complete.
                if (simpleSpreads == visibleCount) break;

                // Only the first page of each spread decides its grouping.
                PublicationPage p = spreads.get(j).getPage(0);
                if (p.hasSpread() || p.isMarked()
                        || edition.isDisplayedPageAt(p.getPosition())) {
                    possibleCount++;
                    simpleSpreads++;
                    entryLength = 0;
                } else {
                    possibleCount++;
                    entryLength++;
                    // Example with visibleCount 2 and only plain pages: spread 0 closes a group on
                    // its own, spreads 1 and 2 close the second group, the loop stops at spread 3,
                    // and 3 is returned.
                    if (entryLength == 2 || j == 0) {
                        simpleSpreads++;
                        entryLength = 0;
                    }
                }
            }
            // Returns the number of spreads walked, not the number of groups.
            return possibleCount;
        }
    }

    public int computeScreenHeight() {
        WindowManager windowManager = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);
        if (edition.isDigital() && !tabletMode) {
            // Turns panelOffset back into pixels, taking off 55 dp for digital editions on phones.
            return (int) (DisplayMetricsUtils.getDisplayHeight(windowManager.getDefaultDisplay()) * panelOffset)
                    - DisplayMetricsUtils.dpToPx(contextRef.get().getResources().getDisplayMetrics(), 55);
        } else {
            return (int) (DisplayMetricsUtils.getDisplayHeight(windowManager.getDefaultDisplay())
                    * panelOffset);
        }
    }

    public SlidingUpPanelLayout.PanelState getPanelState() {
        return slidingPanel.getPanelState();
    }

    public final int computeCurrentHeight() {
        if (!tabletMode) {
            // Interpolates between minHeight and peekHeight as the screen height moves from
            // defaultHeight to fullHeight. With 100, 180, 200 and 400, a screen height of 300
            // gives 100 + 80 × 0.5 = 140. Tablets stay at minHeight.
            return minHeight + (int) ((peekHeight - minHeight)
                    * ((float) (computeScreenHeight() - defaultHeight) / (fullHeight - defaultHeight)));
        } else {
            return minHeight;
        }

    }

    public boolean isPanelShown() {
        return panelShown;
    }

    public final void refresh() {
        updateOffset();
    }

    public boolean isDestroyed() {
        return contextRef == null;
    }

    public void updateSize(PublicationPage page, ChangeInfo size, boolean ignoreSubscription, boolean requestedWideScreenMode) {
        // A missing page or size unbinds once, passing the remembered ChangeInfo with a null page,
        // and then forgets it.
        if (size == null || page == null) {
            if (lastSize != null) {
                panelAdapter.bind(null, lastSize, ignoreSubscription);
                lastSize = null;
            }
            return;
        }

        int numberOfPages = size.spanIndex;
        int useState = size.pageIndex;

        // For pageIndex 0 the span count is replaced by countVisiblePages over the edition's
        // spreads.
        if (useState == 0) {
            numberOfPages = countVisiblePages(getEdition().getSpreads(), size.spanIndex, requestedWideScreenMode);
            useState = 0;
        }


        lastSize = new ChangeInfo(numberOfPages, useState);
        panelAdapter.bind(page, lastSize, ignoreSubscription);

    }

    public void setPanelOffset(float panelOffset) {
        this.panelOffset = panelOffset;
    }


    public void applyPanelState(SlidingUpPanelLayout.PanelState panelState) {
        // Skips setPanelState when the layout already has the requested state.
        if (slidingPanel.getPanelState() != panelState) {
            slidingPanel.setPanelState(panelState);
        }
    }
    public void setAdapter(PlayerView panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    public void hidePanel(View bottomPanel) {
        if (bottomPanel == null)
            return;
        // Slides the view down by its own height over 700 ms; fillAfter keeps it at the end
        // position.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, bottomPanel.getHeight());
        anim.setDuration(700L);
        anim.setFillAfter(true);
        bottomPanel.startAnimation(anim);
        // panelShown changes when the animation starts, not when it ends, and the view is set to
        // GONE right away.
        panelShown = false;
        bottomPanel.setVisibility(View.GONE);
    }

    public void showPanel(View bottomPanel, Runnable onEnd) {
        if (bottomPanel == null)
            return;
        // Made visible first so that the slide up from below is drawn.
        bottomPanel.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, bottomPanel.getHeight(), 0);
        anim.setDuration(700L);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onEnd is optional and runs only after the slide-in finishes.
                if (onEnd != null)
                    onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomPanel.startAnimation(anim);
        panelShown = true;
    }
}
