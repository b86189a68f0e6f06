/*
 * Wraps a CarouselViewPager and a CarouselPageIndicator inflated from gambit_container_carousel,
 * and puts a holder-based Adapter on top of PagerAdapter. The child getters look views up by id on
 * each access, so they work only once init has inflated the layout. setOnPageSelected keeps one
 * listener that moves the indicator to the selected page; callers set the indicator's total
 * through setIndicatorCount themselves.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.carousel.CarouselPageIndicator
import sg.com.selsadex.android.card.views.carousel.CarouselViewPager
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A feed row of cards that pages sideways, with a page indicator, an optional title and an
 * optional footer link.
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * Holds the listener this view last added to the pager, so the next setOnPageSelected can
     * remove it.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        View.inflate(context, R.layout.gambit_container_carousel, this)
        applyDefaultLayoutParam()
        // The indicator follows the page the user swipes to.
        setOnPageSelected { }
    }

    val viewPager: CarouselViewPager
        get() = findViewById(R.id.carouselViewPager)

    val indicator: CarouselPageIndicator
        get() = findViewById(R.id.carouselPageIndicator)

    val title: GambitTextView
        get() = findViewById(R.id.txtTitle)

    val footerLayout: View
        get() = findViewById(R.id.layoutFooter)

    val footer: GambitTextView
        get() = findViewById(R.id.txtFooter)

    val footerArrow: GambitImageView
        get() = findViewById(R.id.imgFooterArrow)

    fun setAdapter(adapter: Adapter<*>) {
        viewPager.adapter = adapter
    }

    fun setIndicatorCount(count: Int) {
        indicator.setTotalCount(count)
    }

    fun setSelectedIndicator(position: Int) {
        indicator.selection = position
    }

    /**
     * Replaces the previous page listener; the indicator moves before [onPageSelected] runs.
     */
    fun setOnPageSelected(onPageSelected: (Int) -> Unit) {
        // Removing the old listener first keeps one callback; without this, each call would add
        // another, and earlier lambdas would run again on every swipe.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setSelectedIndicator(position)
                onPageSelected(position)
            }
        }.also { viewPager.addOnPageChangeListener(it) }
    }

    /**
     * One page of the carousel.
     */
    open class ViewHolder(val itemView: View)

    /**
     * Creates and binds a holder per page, the way a RecyclerView adapter does.
     */
    abstract class Adapter<VH : ViewHolder> : PagerAdapter() {
        abstract fun onCreateViewHolder(container: ViewGroup): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each instantiated page gets a new holder; nothing is reused, and destroyItem removes
            // the view when the pager drops the page.
            val holder = onCreateViewHolder(container)
            onBindViewHolder(holder, position)
            container.addView(holder.itemView)
            // The pager keys pages by the holder, not its view; isViewFromObject and destroyItem
            // cast it back to ViewHolder.
            return holder
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView((item as ViewHolder).itemView)
        }

        override fun isViewFromObject(view: View, item: Any): Boolean = (item as ViewHolder).itemView === view
    }
}
