/*
 * Fills a swipeable carousel with a list of cards and keeps the cards' isSelected flags in step
 * with the page shown, so a later bind reopens on the last page picked. Each bind builds a fresh
 * adapter with one indicator per item and moves the pager and indicator to the selected card. It
 * then shows or hides the title and footer from the list extra. A footer tap reports the whole
 * carousel as clicked.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.feed.adapters.CarouselAdapter
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

abstract class BaseCarouselViewHolder(
    private val carouselView: CarouselView,
    private val clickListener: OnFeedAdapterClickListener? = null,
    private val childClickListener: OnFeedAdapterChildClickListener? = null
) : BaseViewHolder(carouselView) {

    override fun bind(list: List<CardData>) {
        // The adapter is rebuilt on every bind, and layoutPosition is read at this moment, so
        // child clicks carry the position the holder had when it was bound.
        val carouselAdapter = CarouselAdapter(layoutPosition, childClickListener)
        carouselView.setAdapter(carouselAdapter)
        carouselAdapter.setAll(list)
        carouselView.setIndicatorCount(list.size)
        carouselView.setOnPageSelected { position ->
            setSelected(position, list)
        }

        val indicatorPosition = findSelectPosition(list)
        carouselView.viewPager.currentItem = indicatorPosition
        carouselView.setSelectedIndicator(indicatorPosition)

        // When cardDataListExtra is null, the title and footer keep whatever visibility a previous
        // bind of this view left them with.
        cardDataListExtra?.let { extra ->
            when {
                extra.title.isNotEmpty() -> {
                    carouselView.title.visibility = View.VISIBLE
                    carouselView.title.text = extra.title
                }
                else -> {
                    carouselView.title.visibility = View.GONE
                }
            }

            when {
                extra.cardFooter.text.isNotEmpty() -> {
                    carouselView.footerLayout.visibility = View.VISIBLE
                    carouselView.footer.text = extra.cardFooter.text
                    carouselView.footer.visibility = View.VISIBLE
                    carouselView.footerArrow.visibility = View.VISIBLE
                }
                else -> {
                    carouselView.footerLayout.visibility = View.GONE
                    carouselView.footer.visibility = View.GONE
                    carouselView.footerArrow.visibility = View.GONE
                }
            }
        }

        carouselView.footerLayout.setOnClickListener { clickListener?.rootClicked(layoutPosition) }
    }

    fun findSelectPosition(list: List<CardData>): Int {
        // Example: flags false, true, false give 1. With no flag set, indexOfFirst gives -1, so
        // the first page, 0, is used.
        val selectIndex = list.indexOfFirst { it.isSelected }
        if (selectIndex < 0) {
            return 0
        }
        return selectIndex
    }

    fun setSelected(position: Int, list: List<CardData>) {
        // This changes the shared CardData objects in place: only the item at position ends up
        // selected, and every other flag is cleared.
        list.forEachIndexed { index, data ->
            data.isSelected = index == position
        }

    }

    override fun accept(v: ViewHolderVisitor) {
        v.visit(this)
    }

    fun setBookmarkPosition(position: Int) {
        carouselView.viewPager.currentItem = position
    }
}
