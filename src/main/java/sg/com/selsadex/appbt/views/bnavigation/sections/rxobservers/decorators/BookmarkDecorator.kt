/*
 * Wraps a SectionItemObserver so section lists gain a bookmarks entry at index 0 when none is
 * present, both in the items passed on and in the liveData after an error.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.decorators

import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.appbt.domains.enums.SectionItemType
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.SectionItemObserver

class BookmarkDecorator(
	observer: SectionItemObserver,
	private val liveData: MutableLiveData<List<SectionItem>>
) :
	SectionItemObserverDecorator(observer) {

	private val bookmarkItem = SectionItem(itemType = SectionItemType.BOOKMARKS)

	override fun onNext(t: List<SectionItem>) {
		t.toMutableList().apply {
			// [A, B] becomes [Bookmarks, A, B]; a list that already holds a bookmarks item
			// anywhere passes on unchanged.
			if (!containsBookmark()) add(0, bookmarkItem)
			super.onNext(this.toList())
		}
	}

	override fun onError(e: Throwable) {
		// With no value yet, the liveData gets a bookmarks-only list.
		if (liveData.value == null) {
			liveData.value = listOf(SectionItem(itemType = SectionItemType.BOOKMARKS))
		} else if (!liveData.value!!.containsBookmark()) {
			liveData.value?.toMutableList()?.apply {
				add(0, bookmarkItem)
				liveData.value = this.toList()
			}
		}
		super.onError(e)
	}
}
