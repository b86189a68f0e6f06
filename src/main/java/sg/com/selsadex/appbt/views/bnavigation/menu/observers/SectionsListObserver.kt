/*
 * Bridges an RxJava stream of section lists into LiveData. Subscribing sets ShowLoading, each
 * emitted list sets LoadSections and an error sets ShowError. SectionListActionObserver then maps
 * these actions to menu view states.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.observers

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

class SectionsListObserver(
    private val liveDataSectionListAction: MutableLiveData<MenuView.SectionListAction>
) : Observer<ArrayList<SectionItem>> {

    override fun onNext(sections: ArrayList<SectionItem>) {
        // Setting MutableLiveData.value must happen on the main thread, so the stream has to
        // deliver its events on that thread.
        liveDataSectionListAction.value = MenuView.SectionListAction.LoadSections(sections)
    }

    /**
     * Completion sets nothing, so the last LoadSections or ShowError stays as the current value.
     */
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        liveDataSectionListAction.value = MenuView.SectionListAction.ShowError(e)
    }

    override fun onSubscribe(d: Disposable) {
        liveDataSectionListAction.value = MenuView.SectionListAction.ShowLoading
    }
}
