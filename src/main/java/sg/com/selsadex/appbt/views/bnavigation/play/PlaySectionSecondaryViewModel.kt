/*
 * Holds the item list for one secondary play section and reports that section's name to the
 * analytics helper. load replaces the list, and observers registered through observeSectionList
 * receive it while their lifecycle owner is active; configureAnalytic runs on its own, on the
 * injected dispatcher.
 */
package sg.com.selsadex.appbt.views.bnavigation.play

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.network.model.Section

class PlaySectionSecondaryViewModel(
    private val section: Section,
    val analyticHelper: AnalyticHelper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val sectionItems: MutableLiveData<List<SectionItem>> = MutableLiveData()

    fun configureAnalytic() {
        viewModelScope.launch {
            withContext(dispatcher) {
                delay(100)
                // After a 100 ms wait, the name is pushed only when chapter1 is still blank, so a
                // chapter already set by someone else is left alone.
                if (analyticHelper.chapter1.isBlank()) {
                    analyticHelper.push(section.name)
                }
            }
        }
    }

    fun load(list: List<SectionItem>) {
        // Setting value directly must happen on the main thread.
        sectionItems.value = list
    }

    fun observeSectionList(viewLifecycleOwner: LifecycleOwner, observer: Observer<List<SectionItem>>) {
        sectionItems.observe(viewLifecycleOwner, observer)
    }
}
