/*
 * Receives a section list from an Rx source and publishes it to the MutableLiveData, releasing the
 * subscription after the first item, on error or on completion.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.SectionItem

class SectionItemObserverImpl(private val liveData: MutableLiveData<List<SectionItem>>): SectionItemObserver{

	private var disposable:Disposable?=null

	override fun onNext(list: List<SectionItem>) {
		liveData.value = list
		dispose()
	}

	override fun onError(e: Throwable) {
		dispose()
	}

	override fun dispose() {
		disposable?. dispose()
		disposable = null
	}

	override fun isDisposed(): Boolean {
		// Reports disposed whenever no Disposable is held, including before onSubscribe has run.
		return disposable == null
	}

	override fun onSubscribe(d: Disposable) {
		disposable = d
	}

	override fun onComplete() {
		dispose()
	}
}
