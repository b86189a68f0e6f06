/*
 * Bridges page JavaScript to native ad slots laid over a WebView. insertAdsContainers queues a
 * batch of ad descriptions, and loadNextAd builds and places one slot at a time in the vertical
 * overlay. The next slot starts only when the callback, which receives this object as its
 * listener, calls onAdsLoadedFinished. updateAdsContainers later moves existing slots using page
 * positions and the heights in heightMap, and destroyAds tears everything down.
 */
package sg.com.selsadex.webviewads

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlin.jvm.internal.Ref

import sg.com.selsadex.webviewads.model.ArticleDetailAdItem
import sg.com.selsadex.webviewads.observers.OnAdLoadedObserver

 open class AdsJavascriptInterface(
    private val activity: FragmentActivity,
    private var adsOverlayLayout: LinearLayout?,
    private val webView: WebView,
    val nativeAdsCallback: NativeAdsCallback
) : AdsLoadedListener {
    /**
     * The queue is also the lock for every access to it, because JavascriptInterface methods run
     * off the main thread.
     */
    private val adsItemQueue = AdsItemQueue(activity.applicationContext)
    private var subscription: Disposable? = null
    /**
     * Slots are keyed by elementId in creation order; a repeated elementId replaces the map entry
     * but not the slot already added to the overlay.
     */
    private val adViews = linkedMapOf<String, View>()
    private val pendingAdViews = linkedMapOf<String, View>()
    private var observers = arrayListOf<MutableLiveData<*>>()
    private val heightMap = mutableMapOf<String, Int>()
    /**
     * Top in pixels of the last slot built by loadNextAd, carried between calls so that each new
     * margin is measured from it.
     */
    private val placedAdsOffset = Ref.FloatRef()

    init {
        adsOverlayLayout?.orientation = LinearLayout.VERTICAL
        adsOverlayLayout?.removeAllViewsInLayout()
    }

    fun loadNextAd() {
        val adItem = synchronized(adsItemQueue) { adsItemQueue.removeFromQueue() }
        if(adItem != null) {
            val firstHeightOffset = placedAdsOffset
            subscription = Single.just(adItem)
                .map<Single<Pair<Int, View>>> { item -> Single.fromCallable { createAdView(item, firstHeightOffset) } }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ single -> single.subscribe({ placeAdView(it) }, {}) }, {})
        }
    }

    /**
     * Builds the overlay slot of one ad (a RelativeLayout with id adContainer, hidden until the ad
     * reports its height) and asks the callback to load the ad into it. The Int is the top margin
     * that puts the slot at the page container's position below the slots before it.
     */
    private fun createAdView(adItem: ArticleDetailAdItem, previousBottom: Ref.FloatRef): Pair<Int, View> {
        val density = activity.resources.displayMetrics.density
        val top = adItem.position * density
        val slot = FrameLayout(activity)
        val adContainer = RelativeLayout(activity).apply { id = R.id.adContainer }
        slot.addView(adContainer)
        slot.visibility = View.INVISIBLE
        adViews[adItem.elementId] = slot

        val heightLiveData = MutableLiveData<Int>()
        observers.add(heightLiveData)
        heightLiveData.observe(activity, OnAdLoadedObserver(webView, slot, adItem, heightMap))
        nativeAdsCallback.loadAd(adItem, adContainer, heightLiveData, this)

        // Example: density 2 and position 300 give top 600; with the previous top at 200 the
        // margin is 400, and a position above the previous one gives 0.
        val margin = (top - previousBottom.element).toInt().coerceAtLeast(0)
        previousBottom.element = top
        return Pair(margin, slot)
    }

    private fun placeAdView(item: Pair<Int, View>) {
        adsOverlayLayout?.addView(
            item.second,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = item.first
            }
        )
    }

    companion object {
        const val DEFAULT_ADS_TYPE = "ads"
        const val TABLET_ADS_TYPE = "ads-tablet"
        const val NAME_KEY = "Android"
    }

    fun destroyAds() {
        synchronized(adsItemQueue) { adsItemQueue.destroy() }
        adViews.entries.forEach { entry ->
            val childCount = entry.value.findViewById<RelativeLayout>(R.id.adContainer).childCount
            // For each child of the slot's adContainer, the callback is asked to destroy the ad
            // under that slot's elementId before the child is removed.
            for (i in 0 until childCount) {
                entry.value.findViewById<RelativeLayout>(R.id.adContainer).getChildAt(i)?.let { view ->
                    nativeAdsCallback.destroyAd(entry.key)
                    entry.value.findViewById<RelativeLayout>(R.id.adContainer).removeView(view)
                }
            }
        }
        adViews.clear()

        observers.forEach { it.removeObservers(activity) }
        subscription?.dispose()
        adsOverlayLayout?.removeAllViews()
        adsOverlayLayout = null
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun insertAdsContainers(resultArr: Array<String>) {
        synchronized(adsItemQueue) { adsItemQueue.addAll(resultArr) }

        // addAll has already replaced the queue; disposing stops a slot still in flight from the
        // earlier batch before the first item of the new batch is loaded.
        subscription?.dispose()
        loadNextAd()
    }

    @JavascriptInterface
    fun updateAdsContainers(resultArr: Array<String>) {
        val moshi = Moshi.Builder().build()
        val moshiAdapter = moshi.adapter(ArticleDetailAdItem::class.java)

        val firstHeightOffset = Ref.FloatRef()
        val articleAdsOffset = Ref.FloatRef()

        Observable.fromArray(resultArr)
            .flatMapIterable<String> { it.toList() }
            .flatMap<Pair<View, Int>> { json ->
                val adItem = moshiAdapter.fromJson(json)
                val view = adItem?.let { adViews[it.elementId] }
                if (adItem == null || view == null) {
                    Observable.empty()
                } else {
                    // Page positions are CSS pixels; each slot's margin is counted from the end of
                    // the slot above it (its top plus its reported height).
                    val density = activity.resources.displayMetrics.density
                    val top = adItem.position * density
                    // Example at density 2: position 100 gives top 200 and margin 200. If that
                    // slot's height is 150, position 250 gives top 500 and margin 500 - 200 - 150
                    // = 150.
                    val margin = (top - firstHeightOffset.element - articleAdsOffset.element).toInt().coerceAtLeast(0)
                    firstHeightOffset.element = top
                    articleAdsOffset.element = (heightMap[adItem.elementId] ?: 0).toFloat()
                    Observable.just(Pair(view, margin))
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Pair<View, Int>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(updateItem: Pair<View, Int>) {
                    (updateItem.first.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = updateItem.second
                        // Reassigning the params makes the view lay itself out again with the new
                        // margin.
                        updateItem.first.layoutParams = this
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}

            })
    }

    /**
     * Chains the queue: each finished ad starts the next one until removeFromQueue returns null.
     */
    override fun onAdsLoadedFinished() = loadNextAd()
}
