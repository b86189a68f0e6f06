/*
 * Hosts one Ad Manager banner inside a FrameLayout that Flutter embeds, and reports load failure
 * and the rendered size back to Dart over a channel owned by this view. The constructor parses the
 * creation arguments into ad unit, targeting tags, sizes, flags and timeout, then calls loadAd; if
 * there are no usable sizes it posts a failure to the main looper instead. loadAd builds the
 * AdManagerAdView, arms a timeout on the main-thread handler and passes the request to
 * loadRequest, which either loads at once or first runs a Prebid demand fetch through the plugin.
 * The ad listener, the layout listener, the timeout runnable and the Prebid callback all share the
 * flags disposed, timedOut, loadFailed and layoutPending, and check them before acting, so events
 * that arrive after dispose, timeout or failure are dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.selsadex.flutter_sph_ads.FlutterSphAdsPlugin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.prebid.mobile.BannerAdUnit;

/**
 * Flutter platform view hosting one Ad Manager banner. It reports to the Dart side over the
 * channel "com.selsadex/ads/banner_<viewId>" with "onAdLoadFailed" and with "onAdSizeChanged" sizes in
 * dp.
 */
public final class AdsBannerView implements PlatformView, AppEventListener {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    public final int viewId;
    /**
     * Kept as given; only the constructor reads it.
     */
    public final Object creationArgs;
    public final BinaryMessenger messenger;
    public final FlutterSphAdsPlugin plugin;
    public final FrameLayout container;
    /**
     * Bound to the main looper, so the timeout and the posted failure callbacks run on the UI
     * thread, where the views are touched and channel calls are made.
     */
    public final Handler handler;
    public final MethodChannel bridge;
    /**
     * Held as a single instance so that removeCallbacks in markTimedOut and dispose cancels
     * exactly the runnable that loadAd posted.
     */
    public final Runnable timeoutRunnable;

    public AdManagerAdView adView;
    public String adUnitId;
    public String prebidPlacementId;
    /**
     * After the constructor runs, every key is a String and every value is either a String or a
     * List of Strings.
     */
    public Map customTags;
    public boolean shouldRequestPrebid;
    public boolean includeFluidSize;
    public boolean collapseOnNoFill;
    /**
     * Sizes in dp from the creation arguments; stays empty unless at least one entry parses.
     */
    public List adSizes;
    public long loadTimeoutMillis;
    /**
     * Set when the timeout fires, and also by markTimedOut once a load has a definite outcome,
     * success included. It therefore means "no timeout pending". Together with loadFailed still
     * false, it marks a banner that loaded, which is the state in which onLayoutChanged keeps
     * reporting resizes.
     */
    public boolean timedOut;
    /**
     * Once true, size reports stop: notifySizeChanged, onLayoutChanged and onPostLayout all return
     * early.
     */
    public boolean loadFailed;
    /**
     * Last reported size in pixels. The value -1 means nothing has been reported yet, and
     * onPostLayout checks for it.
     */
    public int width;
    public int height;
    /**
     * True while a fluid ad waits for its first positive measured size; the timeout stays armed
     * until that size arrives.
     */
    public boolean layoutPending;
    public boolean disposed;
    /**
     * Kept so that destroyAd and dispose can detach the same listener instance that loadAd
     * attached.
     */
    public View.OnLayoutChangeListener layoutListener;

    public AdsBannerView(Context context, int viewId, Object creationArgs, BinaryMessenger messenger, FlutterSphAdsPlugin plugin) {
        this.context = context;
        this.viewId = viewId;
        this.creationArgs = creationArgs;
        this.messenger = messenger;
        this.plugin = plugin;
        this.container = new FrameLayout(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.bridge = new MethodChannel(messenger, "com.selsadex/ads/banner_" + viewId);
        this.customTags = MapsKt.emptyMap();
        this.adSizes = CollectionsKt.emptyList();
        this.loadTimeoutMillis = 8000L;
        this.width = -1;
        this.height = -1;
        this.timeoutRunnable = () -> AdsBannerView.onTimeout(this);

        // If the arguments are not a map or have no String adUnitId, the constructor returns here.
        // The container stays empty, no timeout is armed and Dart receives no callback.
        Map map = creationArgs instanceof Map ? (Map) creationArgs : null;
        if (map == null) {
            return;
        }
        Object creationArgValue = map.get("adUnitId");
        String adUnitIdString = creationArgValue instanceof String ? (String) creationArgValue : null;
        if (adUnitIdString == null) {
            return;
        }
        this.adUnitId = adUnitIdString;
        Object prebidPlacementObj =  map.get("prebidPlacementId");
        this.prebidPlacementId = prebidPlacementObj instanceof String ? (String) prebidPlacementObj : null;
        Object customTagsObj =  map.get("customTags");
        Map rawCustomTags = customTagsObj instanceof Map ? (Map) customTagsObj : null;

        // Tags are normalized in two passes. The first turns each key into a String. The second
        // turns each value into a List of Strings if it is a List, and into a single String
        // otherwise. For example {1: 7, "kw": ["a", 2]} becomes {"1": "7", "kw": ["a", "2"]}. A
        // null value becomes the text "null". Keys that collide after conversion, such as 1 and
        // "1", keep the later entry.
        if (rawCustomTags != null) {
            Map rawTagsCopy = new LinkedHashMap(MapsKt.mapCapacity(rawCustomTags.size()));
            for (Object rawEntry : rawCustomTags.entrySet()) {
                Map.Entry entry = (Map.Entry) rawEntry;
                rawTagsCopy.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            Map mapDestination =  new LinkedHashMap(MapsKt.mapCapacity(rawTagsCopy.size()));
            for (Object copiedEntry : rawTagsCopy.entrySet()) {
                Map.Entry mapEntry = (Map.Entry)copiedEntry;
                Object tagKey = mapEntry.getKey();
                Object tagValue = mapEntry.getValue();

                Object entries;

                if (tagValue instanceof List) {
                    Iterable values = (Iterable) tagValue;
                    ArrayList stringValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
                    entries = stringValues;
                    for (Object item : values) {
                        stringValues.add(String.valueOf(item));
                    }
                } else {
                    entries = String.valueOf(tagValue);
                }

                mapDestination.put(tagKey, entries);
            }
            customTags = mapDestination;
        } else {
            customTags = MapsKt.emptyMap();
        }

        // Each flag is false unless the argument is present and is a Boolean.
        Object shouldRequestObj = map.get("shouldRequestPrebid");
        Boolean viaPrebidParam = shouldRequestObj instanceof Boolean ? (Boolean) shouldRequestObj : null;
        this.shouldRequestPrebid = viaPrebidParam != null ? viaPrebidParam.booleanValue() : false;
        Object includeFluidSizeObj = map.get("includeFluidSize");
        Boolean includeFluidSizeBool = includeFluidSizeObj instanceof Boolean ? (Boolean) includeFluidSizeObj : null;
        this.includeFluidSize = includeFluidSizeBool != null ? includeFluidSizeBool.booleanValue() : false;
        Object collapseOnNoFillObj = map.get("collapseOnNoFill");
        Boolean collapseOnNoFillBool = collapseOnNoFillObj instanceof Boolean ? (Boolean) collapseOnNoFillObj : null;
        this.collapseOnNoFill = collapseOnNoFillBool != null ? collapseOnNoFillBool.booleanValue() : false;

        Object timeoutObj = map.get("loadTimeoutMillis");
        Number timeoutNum = timeoutObj instanceof Number ? (Number) timeoutObj : null;

        // longValue truncates, and values of zero or less fall back to the default. So 3000.7
        // gives 3000 ms, while 0 or -5 give 8000 ms.
        if (timeoutNum != null) {
            Long val = Long.valueOf(timeoutNum.longValue());
            Long positiveTimeout = val.longValue() <= 0L ? null : val;
            this.loadTimeoutMillis = positiveTimeout != null ? positiveTimeout.longValue() : 8000L;
        } else {
            this.loadTimeoutMillis = 8000L;
        }

        Object adSizesObj = map.get("adSizes");
        List adSizesList = adSizesObj instanceof List ? (List) adSizesObj : null;
        Collection adSizesCollection = adSizesList;

        // An entry is kept only if it is a map with numeric width and height. intValue truncates,
        // so 320.9 becomes 320. Other entries are dropped without notice.
        if (adSizesCollection != null && !adSizesCollection.isEmpty()) {
            Iterable iterator = (Iterable) adSizesList;
            Collection resultList = (Collection)(new ArrayList());

            for (Object item : iterator) {
                Object adSizeObj = item;
                Map adSizeMap = adSizeObj instanceof Map ? (Map) adSizeObj : null;
                AdSize adSizeValue = null;

                if (adSizeMap != null) {
                    Object adSizeWidthObj =  adSizeMap.get("width");
                    Number adSizeWidthNumVal = adSizeWidthObj instanceof Number ? (Number) adSizeWidthObj : null;

                    if (adSizeWidthNumVal != null) {
                        int adSizeWidth = adSizeWidthNumVal.intValue();
                        Object adSizeHeightObj =  adSizeMap.get("height");
                        Number adSizeHeightNumVal = adSizeHeightObj instanceof Number ? (Number) adSizeHeightObj : null;
                        if (adSizeHeightNumVal != null) {
                            int adSizeHeight = adSizeHeightNumVal.intValue();
                            adSizeValue =  (new AdSize(adSizeWidth, adSizeHeight));
                        }
                    }
                }

                if (adSizeValue != null) {
                    resultList.add(adSizeValue);
                }
            }

            Collection validSizes = (Collection) resultList;
            // If no entry survives, the load fails on a later main-loop turn and nothing is added
            // to the container.
            if (!validSizes.isEmpty()) {
                this.adSizes = (List)validSizes;
                // Picks the largest size by width*height, and on a tie keeps the earlier one. For
                // [320x50, 300x250, 250x300] the areas are 16000, 75000 and 75000, so the pick is
                // 300x250.
                Iterator itSizes = validSizes.iterator();
                Object maxObj = null;
                if (itSizes.hasNext()) {
                    Object accum = itSizes.next();

                    if (itSizes.hasNext()) {
                        AdSize adSz = (AdSize)accum;
                        int maxArea = adSz.getWidth() * adSz.getHeight();

                        do {
                            Object itNext = itSizes.next();
                            AdSize adSzNext = (AdSize)itNext;
                            int nextArea = adSzNext.getWidth() * adSzNext.getHeight();

                            if (maxArea < nextArea) {
                                accum = itNext;
                                maxArea = nextArea;
                            }
                        } while (itSizes.hasNext());
                    }

                    maxObj = accum;
                }

                AdSize largestSize = (AdSize)maxObj;
                if (largestSize == null) {
                    largestSize = (AdSize)this.adSizes.get(0);
                }

                // The dp size is converted to pixels and truncated. At density 2.625, 300x250
                // gives 787x656.
                float density = this.context.getResources().getDisplayMetrics().density;
                int previewWidth = (int)(largestSize.getWidth() * density);
                int previewHeight = (int)(largestSize.getHeight() * density);
                Context previewContext =  this.context;
                View placeholderView =  new View(previewContext);
                placeholderView.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER);
                placeholderView.setLayoutParams(layoutParams);
                this.container.addView(placeholderView);
                // loadAd clears the container before it adds the ad view, so the placeholder is
                // replaced within this same constructor call.
                this.loadAd();
            } else {
                // Failures here go through the handler, so Dart is told on a later main-loop turn,
                // after the constructor has returned.
                this.handler.post(() -> AdsBannerView.failLoadOnPost(this));
            }
        } else {
            this.handler.post( ()->AdsBannerView.failLoadOnMain(this));
        }
    }

    /**
     * Returns the container rather than the ad view. Collapsing and resizing the container
     * therefore change what Flutter displays.
     */
    @Override
    public View getView() {
        return (View)this.container;
    }

    @Override
    public void dispose() {
        // Set first, so that callbacks already queued see the view as gone. dispose sends nothing
        // to Dart.
        this.disposed = true;
        this.handler.removeCallbacks(this.timeoutRunnable);
        View.OnLayoutChangeListener listener = this.layoutListener;
        if (listener != null) {
            AdManagerAdView currentAdView = this.adView;
            if (currentAdView != null) {
                currentAdView.removeOnLayoutChangeListener(listener);
            }
        }

        this.layoutListener = null;
        // The app event listener is cleared before destroy; after that adView is nulled, and the
        // Prebid callback and loadAdIfActive then find no view to load.
        AdManagerAdView currentAdView = this.adView;
        if (currentAdView != null) {
            currentAdView.setAppEventListener(null);
        }

        currentAdView = this.adView;
        if (currentAdView != null) {
            currentAdView.destroy();
        }

        this.adView = null;
        this.bridge.setMethodCallHandler(null);
    }

    @Override
    public void onAppEvent(String name, String info) {
        // App events are accepted but not handled.
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Posted when adSizes is present but has no valid entry; failLoadOnMain is posted when adSizes
     * is absent or empty. Both end in notifyLoadFailed.
     */
    public static void failLoadOnPost(AdsBannerView bannerView) {
        bannerView.notifyLoadFailed();
    }

    public static void failLoadOnMain(AdsBannerView bannerView) {
        bannerView.notifyLoadFailed();
    }

    /**
     * Layout callback on the ad view. It reports a new size in dp to Dart, either after a
     * successful load or while a fluid ad is still waiting for its first layout.
     */
    public static void onLayoutChanged(
            AdsBannerView adsBannerView,
            float density,
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {

        if (AdsBannerView.isDisposed(adsBannerView)) {
            return;
        }
        if (AdsBannerView.isLoadFailed(adsBannerView)) {
            return;
        }
        // This passes only after a definite outcome (timedOut is set by markTimedOut on success
        // too) or while a fluid layout is pending. A timeout never reaches it, because destroyAd
        // sets loadFailed first.
        if (!AdsBannerView.isTimedOut(adsBannerView) && !AdsBannerView.isLayoutPending(adsBannerView)) {
            return;
        }
        int newWidth = right - left;
        int newHeight = bottom - top;
        if (newWidth <= 0 || newHeight <= 0) {
            return;
        }
        // Compared in pixels against the last report, so a relayout with an unchanged size sends
        // nothing.
        if (newWidth ==  AdsBannerView.getWidth(adsBannerView) && newHeight == adsBannerView.height) {
            return;
        }
        // The first positive size of a fluid ad settles the load: the timeout is cancelled and
        // layoutPending is cleared.
        if (AdsBannerView.isLayoutPending(adsBannerView)) {
            AdsBannerView.cancelTimeoutFor(adsBannerView);
        }

        AdsBannerView.setWidth(adsBannerView,newWidth);
        AdsBannerView.setHeight(adsBannerView,newHeight);
        // Pixels are divided by density. For example 1080x420 px at density 3 gives 360.0 x 140.0
        // dp.
        AdsBannerView.notifySizeChangedFor(adsBannerView,(double)((float)newWidth / density), (double)((float)newHeight / density));
    }

    /**
     * The second of the two tasks given to plugin.runWhenReady. It loads the request without a
     * Prebid fetch. A WeakReference does not keep the view from being collected, and a collected,
     * disposed or timed-out banner is skipped. Unit.INSTANCE is returned to fit a Kotlin function
     * type.
     */
    public static Unit loadAdIfActive(WeakReference reference, AdManagerAdRequest request) {
        AdsBannerView banner = (AdsBannerView) reference.get();

        if (banner == null) {
            return Unit.INSTANCE;
        }

        if (AdsBannerView.isDisposed(banner)) {
            return Unit.INSTANCE;
        }

        if (AdsBannerView.isTimedOut(banner)) {
            return Unit.INSTANCE;
        }

        AdManagerAdView it = AdsBannerView.getAdView(banner);


        if (it != null) {
            it.loadAd(request);
        }

        return Unit.INSTANCE;
    }

    /**
     * The first task given to runWhenReady. It starts the Prebid demand fetch, and
     * PrebidFetchListener performs the actual ad load when the fetch completes. The same guards as
     * in loadAdIfActive apply.
     */
    public static Unit fetchDemandAndLoad(WeakReference reference, BannerAdUnit adUnit, AdManagerAdRequest request, String adId, String prebidId) {
        AdsBannerView banner = (AdsBannerView) reference.get();

        if (banner == null) {
            return Unit.INSTANCE;
        }

        if (AdsBannerView.isDisposed(banner)) {
            return Unit.INSTANCE;
        }

        if (AdsBannerView.isTimedOut(banner)) {
            return Unit.INSTANCE;
        }


        PrebidFetchListener listener = new PrebidFetchListener(reference, adId, prebidId, request);
        adUnit.fetchDemand(request, listener);

        return Unit.INSTANCE;
    }

    /**
     * Used whenever a load reaches a definite outcome, success or failure. It does not mean that a
     * timeout occurred.
     */
    public static void cancelTimeoutFor(AdsBannerView bannerView) {
        bannerView.markTimedOut();
    }

    public static AdManagerAdView getAdView(AdsBannerView banner) {
        return banner.adView;
    }


    public static FrameLayout getContainer(AdsBannerView banner) {
        return banner.container;
    }

    public static int getWidth(AdsBannerView banner) {
        return banner.width;
    }

    public static boolean isDisposed(AdsBannerView banner) {
        return banner.disposed;
    }

    public static boolean isLayoutPending(AdsBannerView banner) {
        return banner.layoutPending;
    }

    public static boolean isLoadFailed(AdsBannerView banner) {
        return banner.loadFailed;
    }

    public static boolean isTimedOut(AdsBannerView banner) {
        return banner.timedOut;
    }

    public static void notifySizeChangedFor(AdsBannerView banner, double width, double height) {
        banner.notifySizeChanged(width, height);
    }

    public static void setHeight(AdsBannerView banner, int newHeight) {
        banner.height = newHeight;
    }

    public static void setLayoutPending(AdsBannerView banner, boolean pending) {
        banner.layoutPending = pending;
    }

    public static void setWidth(AdsBannerView banner, int  newWidth) {
        banner.width = newWidth;
    }

    // Bit 0 of mask selects the default value (false) for invalidateView.
    public static void destroyAdWithDefaults(AdsBannerView banner, boolean invalidateView, int mask, Object marker) {
        banner.destroyAd((mask & 1) != 0 ? false : invalidateView);
    }

    /**
     * The guard covers a run that was already queued when dispose or markTimedOut removed the
     * callbacks.
     */
    public static void onTimeout(AdsBannerView instance) {

        if (instance.disposed || instance.timedOut) {
            return;
        }
        // Set before destroyAd, so that ad or Prebid callbacks arriving later are ignored.
        instance.timedOut = true;
        LogInstrumentation.w("AdsBanner", "Banner TIMEOUT after " + instance.loadTimeoutMillis + "ms: viewId=" + instance.viewId + " adUnitId=" + instance.adUnitId);
        // With true, the ad view is destroyed and the container is emptied. This differs from an
        // ad failure, which keeps the view.
        instance.destroyAd(true);
    }

    /**
     * Also clears layoutPending, so that a later layout of a fluid ad does not cancel the timeout
     * a second time.
     */
    public final void markTimedOut() {
        this.timedOut = true;
        this.layoutPending = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
    }

    /**
     * adId is passed on only for the Prebid log line.
     */
    public final void loadRequest(AdManagerAdView view, AdManagerAdRequest request, String adId) {

        String gamPlacementId = this.prebidPlacementId;

        // Prebid runs only when it was requested and a placement id was given; otherwise the
        // request goes straight to the ad view.
        if (!this.shouldRequestPrebid || gamPlacementId == null) {
            view.loadAd(request);
            return;
        }
        List adUnitSizes = this.adSizes;
        // The ad unit is built from the same dp sizes that were given to the ad view, without the
        // fluid size.
        BannerAdUnit adUnit = PrebidUnits.create(gamPlacementId, adUnitSizes);

        WeakReference stateRef = new WeakReference(this);

        // The plugin decides which task runs. Both tasks recheck the banner's state through the
        // weak reference before touching the ad view.
        this.plugin.runWhenReady(
                () -> AdsBannerView.fetchDemandAndLoad(stateRef, adUnit, request, adId, gamPlacementId),
                () -> AdsBannerView.loadAdIfActive(stateRef, request));
    }


    /**
     * Marks the load as failed, stops size reports, optionally tears down the ad view, collapses
     * if configured and tells Dart. Pass invalidateView as true to destroy the ad view and empty
     * the container (the timeout case), or false to leave the view in place (the ad failure case).
     */
    public final void destroyAd(boolean invalidateView) {
        // Set before anything else, so that a layout callback fired during the teardown reports
        // nothing.
        this.loadFailed = true;
        View.OnLayoutChangeListener listener = this.layoutListener;
        if (listener != null) {
            AdManagerAdView currentAdView = this.adView;
            if (currentAdView != null) {
                currentAdView.removeOnLayoutChangeListener(listener);
            }
        }

        this.layoutListener = null;
        if (invalidateView) {
            AdManagerAdView currentAdView = this.adView;
            if (currentAdView != null) {
                currentAdView.destroy();
            }

            this.adView = null;
            this.container.removeAllViews();
        }

        // Without collapseOnNoFill, the container keeps its current layout size after a failure.
        if (this.collapseOnNoFill) {
            this.collapse();
        }

        this.notifyLoadFailed();
    }

    public final void notifyLoadFailed() {
        this.loadFailed = true;
        this.bridge.invokeMethod("onAdLoadFailed", null);
    }

    /**
     * Shrinks the container to 0x0. After destroyAd(true) the adView is already null, so only the
     * container changes.
     */
    public final void collapse() {
        AdManagerAdView currentAdView = this.adView;
        if (currentAdView != null) {
            currentAdView.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams collapsedParams = new FrameLayout.LayoutParams(0, 0, Gravity.CENTER);
        this.container.setLayoutParams(collapsedParams);
    }

    /**
     * Width and height are in dp. They are dropped once the load has failed.
     */
    public final void notifySizeChanged(double w, double h) {
        if (this.loadFailed) {
            return;
        }
        this.bridge.invokeMethod("onAdSizeChanged", MapsKt.mapOf(TuplesKt.to("width", w), TuplesKt.to("height", h)));
    }

    /**
     * Builds and attaches the ad view, arms the timeout and starts the request. It does nothing
     * without an ad unit or sizes. Both are set whenever the constructor reaches this call.
     */
    public final void loadAd() {
        if (this.adUnitId == null) {
            return;
        }
        if (this.adSizes.isEmpty()) {
            return;
        }
        float density = this.context.getResources().getDisplayMetrics().density;
        Iterator sizesIterator = this.adSizes.iterator();

        Object largest;
        if (sizesIterator.hasNext()) {
            Object candidate = sizesIterator.next();

            if (sizesIterator.hasNext()) {
                AdSize first = (AdSize) candidate;
                int maxArea = first.getWidth() * first.getHeight();

                do {
                    Object next = sizesIterator.next();
                    AdSize nextSize = (AdSize) next;
                    int nextArea = nextSize.getWidth() * nextSize.getHeight();

                    if (maxArea < nextArea) {
                        candidate = next;
                        maxArea = nextArea;
                    }
                } while (sizesIterator.hasNext());
            }

            largest = candidate;
        } else {
            largest = null;
        }

        AdSize maxSize = (AdSize) largest;
        if (maxSize == null) {
            maxSize = (AdSize) this.adSizes.get(0);
        }
        // The initial frame uses the largest fixed size in pixels. AdSize.FLUID is appended later,
        // so it never affects this frame.
        final int containerWidth = (int) (maxSize.getWidth() * density);
        final int containerHeight = (int) (maxSize.getHeight() * density);

        List adSizes = this.adSizes;

        if (this.includeFluidSize) {
            adSizes = CollectionsKt.plus((Collection) adSizes, AdSize.FLUID);
        }

        final AdManagerAdView adView = new AdManagerAdView(this.context);
        adView.setAdUnitId(this.adUnitId);
        // The ad view receives the fixed sizes, and also FLUID when includeFluidSize is set.
        AdSize[] sizes = (AdSize[]) ((Collection) adSizes).toArray(new AdSize[0]);
        adView.setAdSizes(Arrays.copyOf(sizes, sizes.length));
        adView.setAppEventListener(this);
        adView.setLayoutParams(new FrameLayout.LayoutParams(containerWidth, containerHeight, Gravity.CENTER));
        // The listener is stored in the field as it is attached, so that destroyAd and dispose can
        // remove it. density is captured once here.
        adView.addOnLayoutChangeListener(this.layoutListener =
                (changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> AdsBannerView.onLayoutChanged(
                        this, density, changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        adView.setAdListener(new AdListener() {
            // Runs after the fluid ad view has gone through layout. It reports the measured size
            // only if nothing has been reported yet (width is still -1); otherwise onLayoutChanged
            // has already reported.
            public static void onPostLayout(AdsBannerView bannerView, AdManagerAdView adView, float density) {
                if (AdsBannerView.isDisposed(bannerView) || AdsBannerView.isLoadFailed(bannerView)) {
                    return;
                }

                int measuredWidth = adView.getMeasuredWidth();
                int measuredHeight = adView.getMeasuredHeight();

                // If the measured size is not positive, no retry is scheduled. The layout listener
                // or the timeout then settles the load.
                if (measuredWidth <= 0 || measuredHeight <= 0) {
                    return;
                }

                if (AdsBannerView.getWidth(bannerView) != -1) {
                    return;
                }

                if (AdsBannerView.isLayoutPending(bannerView)) {
                    AdsBannerView.cancelTimeoutFor(bannerView);
                }

                AdsBannerView.setWidth(bannerView, measuredWidth);
                AdsBannerView.setHeight(bannerView, measuredHeight);

                AdsBannerView.notifySizeChangedFor(bannerView,
                        (double) ((float) measuredWidth  / density),
                        (double)((float) measuredHeight / density));
            }

            // A failure after dispose or timeout is ignored, because those paths have already
            // cleaned up.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (AdsBannerView.isDisposed(AdsBannerView.this) || AdsBannerView.isTimedOut(AdsBannerView.this)) {
                    return;
                }

                // The timeout is cancelled first, so it cannot fire a second failure for the same
                // load.
                AdsBannerView.cancelTimeoutFor(AdsBannerView.this);

                // The value 3 is Log.DEBUG, so the error message is logged only when debug logging
                // is enabled for the "Ads" tag.
                if (Log.isLoggable("Ads", 3)) {
                    LogInstrumentation.d("Ads", "Ad failed to load: " + error.getMessage());
                }

                // The ad view stays in the container. Only the listener is removed, and Dart is
                // notified.
                AdsBannerView.this.destroyAd(false);
            }

            @Override
            public void onAdLoaded() {
                if (AdsBannerView.isDisposed(AdsBannerView.this) || AdsBannerView.isTimedOut(AdsBannerView.this)) {
                    return;
                }

                AdSize loadedSize = adView.getAdSize();
                // If no size is reported, this returns without cancelling the timeout, so the
                // timeout later fails the load.
                if (loadedSize == null) {
                    return;
                }

                // A fixed size settles the load at once. The ad view and the container both get
                // the size in pixels, and Dart gets the AdSize values in dp. A 320x50 ad reports
                // 320.0 x 50.0, with no rounding.
                if (!Intrinsics.areEqual(loadedSize, AdSize.FLUID)) {
                    AdsBannerView.cancelTimeoutFor(AdsBannerView.this);

                    int widthPx = (int) (loadedSize.getWidth() * density);
                    int heightPx = (int) (loadedSize.getHeight() * density);

                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.CENTER);

                    adView.setLayoutParams(params);
                    // The container takes the same LayoutParams instance as the ad view.
                    AdsBannerView.getContainer(AdsBannerView.this).setLayoutParams(adView.getLayoutParams());

                    AdsBannerView.setWidth(AdsBannerView.this, widthPx);
                    AdsBannerView.setHeight(AdsBannerView.this, heightPx);

                    AdsBannerView.notifySizeChangedFor(AdsBannerView.this,
                            loadedSize.getWidth(), loadedSize.getHeight());
                    return;
                }

                // A fluid ad has no known size yet. The width follows the parent, the height wraps
                // the content, and the timeout stays armed until a positive size arrives.
                AdsBannerView.setLayoutPending(AdsBannerView.this, true);

                FrameLayout.LayoutParams fluidParams =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                        );
                adView.setLayoutParams(fluidParams);

                AdsBannerView.getContainer(AdsBannerView.this).setLayoutParams(fluidParams);

                AdsBannerView bannerView = AdsBannerView.this;
                // The post defers the measurement until the ad view has been laid out with the
                // fluid params.
                adView.post(() -> onPostLayout(bannerView, adView, density));
            }
        });

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // The plugin merges its own query parameters with customTags. Each key is cast to String,
        // List values are passed as they are, and any other value is passed as a one-element list
        // of its toString.
        for (Map.Entry entry : (Set<Map.Entry>) plugin.mergeAdQueryParameters(this.customTags).entrySet()) {
            Object valueObject = entry.getKey();
            String key = (String) valueObject;
            Object value = entry.getValue();
            if (value instanceof List) {
                builder.addCustomTargeting(key, (List) value);
            } else {
                builder.addCustomTargeting(key, CollectionsKt.listOf(value.toString()));
            }
        }

        AdManagerAdRequest request = builder.build();

        // Clearing the container first removes the placeholder, or a view from an earlier call, so
        // the container holds only one ad view.
        this.container.removeAllViews();
        this.adView = adView;
        this.container.addView((View) adView);
        // The timeout is armed before loadRequest, so its window covers the Prebid fetch as well
        // as the ad load itself.
        this.handler.postDelayed(this.timeoutRunnable, this.loadTimeoutMillis);
        this.loadRequest((AdManagerAdView) adView, request, this.adUnitId);
    }
}
