/*
 * Shows a scrubber thumbnail of one page, or of a left and right page side by side, and keeps it
 * current as page files arrive. The constructors inflate a layout, start a background decode per
 * shown page through loadPage, bind clicks that pass the page index to the host, and register with
 * EventBus for progress and page-done events. Those callbacks post reloads to the main thread that
 * clear and redecode the matching image view, and loadPageBitmaps and unloadPageBitmaps drop the
 * listeners once their conditions hold. select and deselect swap the border and publish the shown
 * pages for sharing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.manager.PageSharingManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;

public class PageThumbnailView extends FrameLayout implements PageDoneListener, FileProgressListener, ThumbnailPage {

    /**
     * Log tag for decode failures reported from loadPage.
     */
    public static final String TAG = "ope";
    public ScrubberListener host;
    /**
     * Issue whose base path filters incoming EventBus events and whose pages list every index here
     * refers to.
     */
    public Issue pages;

    /**
     * Each index means something only while its matching has flag is true; otherwise it stays 0.
     */
    public int leftIndex, centerIndex, rightIndex;
    public boolean hasRight = false;
    public boolean hasLeft = false;
    /**
     * hasCenter and hasSingle are set together and only by the single-page constructor, so they
     * always agree; the two-page constructor sets hasLeft and hasRight instead.
     */
    public boolean hasCenter = false;
    public boolean hasSingle = false;
    public SlidingPanelController pageSource;
    /**
     * Handles of the newest decode per slot: the left image view uses leftPendingLoad and every
     * other view uses pendingLoad, and a newer loadPage on the same slot overwrites the handle.
     */
    public ResourceHandle2 pendingLoad;
    private ResourceHandle2 leftPendingLoad;
    public boolean selected = false;
    /**
     * Set by onPageDone for a spread half and never cleared in this class; both must be true
     * before a spread drops its listeners.
     */
    public boolean rightPending = false;


    public boolean leftPending = false;
    /**
     * Size from the most recent loadPage, so in a spread it holds the right page's size because
     * the right page loads last; applyMarginForWidth reads the width.
     */
    public long bitmapHeight, bitmapWidth;
    /**
     * Image view that last received a decoded bitmap, set in onThumbnailLoaded.
     */
    public ImageView pageImage = null;

    /**
     * Frees the bitmaps of whichever image views the inflated layout contains and unregisters both
     * listeners; pending decodes are left to onDetachedFromWindow.
     */
    @Override
    public void recycle2() {
        ImageView imageView;

        imageView = (ImageView) findViewById(Ids.imageView);
        if (imageView != null) clearImage(imageView);

        imageView = (ImageView) findViewById(Ids.leftImageView);
        if (imageView != null) clearImage(imageView);

        imageView = (ImageView) findViewById(Ids.rightImageView);
        if (imageView != null) clearImage(imageView);

        EventBus.removeFileListener(this);
        EventBus.removePageDoneListener(this);
    }

    /**
     * sharePages runs before the border update, so the sharing list already holds this view's
     * pages when the highlight is applied.
     */
    @Override
    public void select() {
        selected = true;
        sharePages();
        applyBorderStyle();
    }

    @Override
    public void deselect() {
        selected = false;
        applyBorderStyle();
    }

    /**
     * Ignores events whose id differs from the issue's base path, then posts work to the main
     * thread for each shown slot whose index matches. Each runnable first lets loadPageBitmaps
     * drop the page-done listener if its conditions now hold, then frees the old bitmap and
     * redecodes unless the page source is destroyed. Example: a spread of pages 4 and 5 that
     * receives index 5 sets rightPending and reloads only the right view.
     */
    @Override
    public void onPageDone(String id, int index) {
        if (pages.getBasePath().equals(id)) {
            // The context must be an Activity or this cast throws; the runnables below hold it
            // strongly.
            Activity activity = ((Activity) getContext());
            if (hasRight && rightIndex == index) {
                // Set before posting so that loadPageBitmaps inside either runnable already sees
                // it.
                rightPending = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // make sure activity is still available
                        if (activity.isFinishing()) return;

                        loadPageBitmaps();
                        clearImage((ImageView) findViewById(Ids.rightImageView));
                        if (!pageSource.isDestroyed())
                            loadPage(pages, index, Ids.rightImageView);
                    }
                });
            }
            if (hasLeft && leftIndex == index) {
                leftPending = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) return;
                        loadPageBitmaps();
                        clearImage((ImageView) findViewById(Ids.leftImageView));
                        if (!pageSource.isDestroyed())
                            loadPage(pages, index, Ids.leftImageView);
                    }
                });
            }
            // The single-page case redecodes without clearing the current bitmap first.
            if (hasSingle && centerIndex == index) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // make sure activity is still available
                        if (activity.isFinishing()) return;

                        loadPageBitmaps();
                        if (!pageSource.isDestroyed())
                            loadPage(pages, index, Ids.imageView);
                    }
                });
            }
        }
    }

    public long getBitmapHeight() {
        return bitmapHeight;
    }

    public long getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * Here data is a thumbnail reference, matched against each shown slot through isPage. The
     * runnables read the index fields at the moment they run, and after a redecode they notify the
     * host through onThumbnailReloaded. The activity is held through a WeakReference, so in the
     * left and right paths a collected activity skips the reload.
     */
    @Override
    public void onPageProgress(String edition, String data) {
        if (edition.equals(pages.getBasePath())) {
            WeakReference<Activity> activity = new WeakReference<>((Activity) getContext());
            if (hasRight && isPage(rightIndex, data)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // make sure activity is still available
                        if (activity == null || activity.get() == null || activity.get().isFinishing())
                            return;

                        // unloadPageBitmaps may unregister the file listener first, so this can be
                        // the last progress reload this view receives.
                        unloadPageBitmaps();
                        clearImage((ImageView) findViewById(Ids.rightImageView));
                        if (!pageSource.isDestroyed()) {
                            loadPage(pages, rightIndex, Ids.rightImageView);

                            host.onThumbnailReloaded();
                        }
                    }
                });
            }
            if (hasLeft && isPage(leftIndex, data)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // make sure activity is still available
                        if (activity == null || activity.get() == null || activity.get().isFinishing())
                            return;

                        unloadPageBitmaps();
                        clearImage((ImageView) findViewById(Ids.leftImageView));
                        if (!pageSource.isDestroyed()) {
                            loadPage(pages, leftIndex, Ids.leftImageView);

                            host.onThumbnailReloaded();
                        }
                    }
                });
            }
            if (hasSingle && isPage(centerIndex, data)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.get().isFinishing()) return;
                        unloadPageBitmaps();
                        clearImage((ImageView) findViewById(Ids.imageView));
                        if (!pageSource.isDestroyed()) {
                            loadPage(pages, centerIndex, Ids.imageView);

                            host.onThumbnailReloaded();
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the newest handle per slot can be disposed here, because loadPage overwrites
     * pendingLoad and leftPendingLoad.
     */
    @Override
    public void onDetachedFromWindow() {
        EventBus.removeFileListener(this);
        EventBus.removePageDoneListener(this);
        // Dispose the pending decodes so their callbacks do not touch a detached view.
        if (pendingLoad != null && !pendingLoad.isDisposed()) {
            pendingLoad.dispose();
        }
        if (leftPendingLoad != null && !leftPendingLoad.isDisposed()) {
            leftPendingLoad.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Drops the file listener when one lone left or right page, or a center page, is shown; a
     * spread waits until onPageDone has marked both halves. Example: a spread with only
     * rightPending set keeps listening.
     */
    public final void unloadPageBitmaps() {
        if (hasLeft && !hasRight ||
                !hasLeft && hasRight ||
                hasCenter) {
            EventBus.removeFileListener(this);
        } else if (hasRight && hasLeft && rightPending && leftPending) {
            EventBus.removeFileListener(this);
        }
    }

    /**
     * Drops the page-done listener when the one shown page passes pages.isPageFileAt; a spread
     * also needs both pending flags and both page files.
     */
    public final void loadPageBitmaps() {
        if (hasLeft && !hasRight && pages.isPageFileAt(leftIndex) ||
                !hasLeft && hasRight && pages.isPageFileAt(rightIndex) ||
                hasCenter && pages.isPageFileAt(centerIndex)) {
            EventBus.removePageDoneListener(this);
        } else if (hasRight && hasLeft) {
            if (rightPending && leftPending && pages.isPageFileAt(rightIndex) && pages.isPageFileAt(leftIndex) && rightPending) {
                EventBus.removePageDoneListener(this);
            }
        }
    }

    /**
     * Removes only the first ProgressBar found in the image view's FrameLayout parent; any other
     * parent type leaves everything in place. addProgressBar adds one bar per load, so one removal
     * per load balances it.
     */
    public final void removeProgressBar(View container) {
        View child;

        ViewParent container1 = container.getParent();

        if (container1 instanceof FrameLayout) {

            FrameLayout view = (FrameLayout) container1;

            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                child = view.getChildAt(i);
                if (child instanceof ProgressBar) {
                    view.removeView(child);
                    break;
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and empty refs alike, so a page without a thumbnail reference
     * never matches any id.
     */
    public final boolean isPage(int index, String id) {
        PublicationPage page = pages.getPages().get(index);
        String key = page.getThumbnailRef();
        return (!TextUtils.isEmpty(key) && key.equals(id));
    }

    /**
     * Targets the lone right or left image, else the center image, else the wrapper around both
     * halves of a spread.
     */
    private void setBorder(int resId) {
        if (hasRight && !hasLeft) {
            findViewById(Ids.rightImageView).setBackgroundResource(resId);
        } else if (hasLeft && !hasRight) {
            findViewById(Ids.leftImageView).setBackgroundResource(resId);
        } else if (hasCenter) {
            findViewById(Ids.imageView).setBackgroundResource(resId);
        } else {
            findViewById(Ids.thumbnail_wrapper).setBackgroundResource(resId);
        }
    }

    /**
     * Two-page constructor: a null index leaves that half empty and its flag false. The left page
     * loads before the right, so bitmapWidth and bitmapHeight end with the right page's size.
     * loadPage does not read the flags, but they must be set before applyBorderStyle, which picks
     * the border target from them.
     */
    public PageThumbnailView(ScrubberListener context, Issue pages, Integer leftIndex, Integer rightIndex, SlidingPanelController pageSource) {
        super(context.getContext());

        this.host = context;
        this.pages = pages;
        this.pageSource = pageSource;

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        View.inflate(context.getContext(), LayoutResources.thumbnailrownormal, this);

        setFocusable(true);
        setFocusableInTouchMode(true);

        if (leftIndex != null) {
            loadPage(pages, leftIndex, Ids.leftImageView);
            bindClick(Ids.leftImageView, leftIndex, context);
            this.leftIndex = leftIndex;
            this.hasLeft = true;
        }

        if (rightIndex != null) {
            loadPage(pages, rightIndex, Ids.rightImageView);
            bindClick(Ids.rightImageView, rightIndex, context);
            this.rightIndex = rightIndex;
            this.hasRight = true;
        }

        applyBorderStyle();

        EventBus.addFileListener(this);
        EventBus.addPageDoneListener(this);

        invalidate();
        this.requestLayout();
    }

    /**
     * Leaves the right slot empty, so setBorder targets the left image alone.
     */
    public static PageThumbnailView createLeftOnly(ScrubberListener context, Issue pages, int pageIndex, SlidingPanelController pageSource) {
        return new PageThumbnailView(context, pages, pageIndex, null, pageSource);
    }

    /**
     * Passing false selects the single-page constructor, so no margin is applied.
     */
    public static PageThumbnailView createCentered(ScrubberListener context, Issue pages, int pageIndex, SlidingPanelController pageSource) {
        return new PageThumbnailView(context, pages, pageIndex, false, pageSource);
    }

    /**
     * {@link PageThumbnailView} used for single page view - no left / right linked to spread assets.
     */
    public static PageThumbnailView createWithOption(ScrubberListener context, Issue pages, int pageIndex, boolean addMargin, SlidingPanelController pageSource) {
        return new PageThumbnailView(context, pages, pageIndex, addMargin, pageSource);
    }

    /**
     * The right page is always leftPageIndex + 1, and no range check is made here.
     */
    public static PageThumbnailView createSpread(ScrubberListener context, Issue pages, int leftPageIndex, SlidingPanelController pageSource) {
        return new PageThumbnailView(context, pages, leftPageIndex, leftPageIndex + 1, pageSource);
    }

    /**
     * Single-page constructor. Flags are set before applyBorderStyle so setBorder picks the center
     * image. The margin is applied after loadPage because applyMarginForWidth reads the bitmap
     * width that loadPage stores.
     */
    public PageThumbnailView(ScrubberListener context, Issue pages, Integer pageIndex, boolean margin, SlidingPanelController pageSource) {
        super(context.getContext());
        this.host = context;
        this.pages = pages;
        this.centerIndex = pageIndex;
        this.pageSource = pageSource;
        this.hasSingle = true;
        this.hasCenter = true;

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        View.inflate(context.getContext(), LayoutResources.thumbnailrowspread, this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        applyBorderStyle();

        loadPage(pages, pageIndex, Ids.imageView);
        bindClick(Ids.imageView, pageIndex, context);

        if (margin) {
            applyMarginForWidth(this, findViewById(Ids.imageView));
        }

        EventBus.addFileListener(this);
        EventBus.addPageDoneListener(this);
    }

    /**
     * The stroke is 2 dp rounded to pixels: at density 2.75, (int)(5.5 + 0.5) gives 6 px. The
     * selected style takes its colour from the current settings' highlight colour.
     */
    public final void applyBorderStyle() {
        if (selected) {
            float scale = getResources().getDisplayMetrics().density;
            GradientDrawable x = (GradientDrawable) ContextCompat.getDrawable(getContext(), DrawableIds2.thumbnail_border);
            x.setStroke((int) (2.0f * scale + 0.5f), CCISettingsManager.INSTANCE.getSettings().getHighlightColor());
            setBorder(DrawableIds2.thumbnail_border);
        } else {
            float scale = getResources().getDisplayMetrics().density;
            GradientDrawable x = (GradientDrawable) ContextCompat.getDrawable(getContext(), DrawableIds2.thumbnail_border_invisible);
            x.setStroke((int) (2.0f * scale + 0.5f), Color.parseColor("#00000000"));
            setBorder(DrawableIds2.thumbnail_border_invisible);
        }
    }

    /**
     * After clearPages, a center page takes precedence; a spread adds its left page and then its
     * right.
     */
    public final void sharePages() {

        PageSharingManager.INSTANCE.clearPages();
        if (hasCenter) {
            PageSharingManager.INSTANCE.addPage(centerIndex);
        } else {
            if (hasLeft) {
                PageSharingManager.INSTANCE.addPage(leftIndex);
            }
            if (hasRight) {
                PageSharingManager.INSTANCE.addPage(rightIndex);
            }
        }
    }

    /**
     * Sets a right margin equal to the stored bitmap width times display density, floored: width
     * 120 at density 2.0 gives 240 px. The parameters are LinearLayout ones with left gravity and
     * wrap-content size.
     */
    public final void applyMarginForWidth(PageThumbnailView container, View widget) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(width, height);

        long imageWidth = container.getBitmapWidth();

        int margin = (int) Math.floor(imageWidth * host.getContext().getResources().getDisplayMetrics().density);

        fl.setMargins(0, 0, margin, 0);
        fl.gravity = Gravity.LEFT;
        widget.setLayoutParams(fl);

    }

    /**
     * Each listener captures its own index, so the two halves of a spread report different pages
     * to the host.
     */
    public final void bindClick(int id, int pageIndex, ScrubberListener host) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onPageSelected(pageIndex);
            }
        });
    }

    /**
     * Resolves the page's thumbnail file, stores its target size, and skips decoding when the page
     * source is destroyed or either dimension is zero or negative. Otherwise createThumbnail runs
     * on the io scheduler, onThumbnailLoaded applies the result on the main thread, and a failure
     * is only logged, which leaves the view unchanged.
     */
    public final void loadPage(Issue pages, int pageIndex, int viewId) {
        PublicationPage page = pages.getPages().get(pageIndex);
        String thumbnailRef = page.getThumbnailRef();
        Uri file = Uri.parse("file://" + pages.getOpsFile(thumbnailRef).getPath());
        // The size is stored even when the load is skipped below. Later calls read it through
        // getBitmapWidth.
        PlayerView.Span pageSize = getBitmapSize(page);
        this.bitmapHeight = pageSize.height;
        this.bitmapWidth = pageSize.width;

        if (pageSource.isDestroyed() || (bitmapHeight <= 0 || bitmapWidth <= 0)) {
            return;
        }

        final ImageView view = (ImageView) findViewById(viewId);
        ResourceHandle2 load = BackgroundTask.fromCallable(() -> createThumbnail(file, pages, thumbnailRef, pageIndex, pageSize.width, pageSize.height))
                .runOn(TaskSchedulers.io())
                .deliverOn(MainThreadSchedulers.mainThread())
                .subscribe(
                        result -> {
                            onThumbnailLoaded(view, pages, thumbnailRef, pageIndex, (Bitmap) result);
                        },
                        throwable -> {
                            LogInstrumentation.e(TAG, "Error creating thumbnail image", (Throwable) throwable);
                        });
        // The handle is kept so onDetachedFromWindow can dispose it.
        if (viewId == Ids.leftImageView) {
            leftPendingLoad = load;
        } else {
            pendingLoad = load;
        }
    }

    /**
     * Runs off the main thread. It scales to the size loadPage read for this page, so a later
     * loadPage on this view does not change the target size.
     */
    public final Bitmap createThumbnail(Uri file, Issue pages, String thumbnailRef, int pageIndex, long width, long height) throws Exception {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(file.getPath());

        // A null decode becomes an exception, which the error handler in loadPage logs.
        if (bitmap == null) {
            throw new Exception("Could not decode original bitmap for making " +
                    "thumbnail image");
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
        // The overlay is skipped only when the thumbnail file exists and isPageFileAt reports the
        // page file; every other case gets the overlay.
        if (pages.getOpsFile(thumbnailRef).exists()) {
            if (!pages.isPageFileAt(pageIndex)) {
                scaledBitmap = overlayThumbnail(scaledBitmap);
            }
        } else {
            scaledBitmap = overlayThumbnail(scaledBitmap);
        }
        return scaledBitmap;
    }

    /**
     * Runs on the main thread. The old progress bar is removed before a new one may be added, so
     * repeated loads do not stack bars.
     */
    public final void onThumbnailLoaded(ImageView view, Issue pages, String thumbnailRef, int pageIndex, Bitmap result) {

        // there was progress bar
        removeProgressBar(view);

        view.setImageBitmap(result);

        // add progress bar
        if (!pages.getOpsFile(thumbnailRef).exists()) {
            addProgressBar(view);
        }

        view.invalidate();
        view.requestLayout();

        // The page number is pageIndex + 1, so index 0 is announced as 1; the second argument is
        // the spread count plus one.
        view.setContentDescription(getContext().getString(ResStrings.accessibility_str_scrubber_item, pageIndex + 1, pages.getSpreads().size() + 1));

        setPageImage(view);
    }

    // set progress bar on top of thumbnail
    public final void addProgressBar(View container) {

        ViewParent container1 = container.getParent();

        if (container1 instanceof FrameLayout) {

            FrameLayout view = (FrameLayout) container1;

            ProgressBar progressBar = new ProgressBar(getContext());
            // A 50 dp square converted to pixels and centered over the image; nothing is added
            // when the parent is not a FrameLayout.
            int size = DisplayMetricsUtils.dpToPx(getResources().getDisplayMetrics(), 50);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(params);
            progressBar.setIndeterminate(true);
            view.addView(progressBar);
        }
    }

    /**
     * The size comes from the page source, so the skip check in loadPage depends on what
     * sizeForPage returns for the page.
     */
    public final PlayerView.Span getBitmapSize(PublicationPage page) {
        return pageSource.sizeForPage(page);
    }

    /**
     * Draws the bitmap and then the overlay drawable, stretched to the same bounds, into a new
     * ARGB_8888 bitmap of equal size; the input bitmap is not recycled here.
     */
    public final Bitmap overlayThumbnail(Bitmap bitmap) {
        Drawable data[] = new Drawable[2];
        data[0] = new BitmapDrawable(getResources(), bitmap);
        data[1] = ContextCompat.getDrawable(getContext(), DrawableIds2.thumbnail_overlay);

        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        LayerDrawable layers = new LayerDrawable(data);
        layers.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        layers.draw(new Canvas(outputBitmap));

        return outputBitmap;
    }

    // clear the contents and associated cache if possible
    public final void clearImage(ImageView view) {
        if (view != null) {
            // The drawable must be a BitmapDrawable or the cast throws, and its bitmap is recycled
            // before being detached, so that bitmap must not be shown anywhere else.
            if (view.getDrawable() != null) {
                ((BitmapDrawable) view.getDrawable()).getBitmap().recycle();
                view.getDrawable().setCallback(null);
            }
            view.setImageDrawable(null);

            view.getResources().flushLayoutCache();
            view.destroyDrawingCache();
        }
    }

    public ImageView getPageImage() {
        return pageImage;
    }

    public void setPageImage(ImageView pageImage) {
        this.pageImage = pageImage;
    }
}
