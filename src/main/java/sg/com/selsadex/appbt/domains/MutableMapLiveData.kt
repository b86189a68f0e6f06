/*
 * Keeps one LiveData per string tag so that values can be posted to a specific observer by tag.
 * get returns null for a tag until observe has registered it.
 */
package sg.com.selsadex.appbt.domains

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class MutableMapLiveData<T> {

    private val liveDataMap = HashMap<String, MutableLiveData<T>>()

    fun observe(lifecycle: LifecycleOwner, observer: Observer<T>, tag: String) {
        // A new LiveData replaces any earlier one under the same tag, so an older observer stays
        // attached only to the discarded instance.
        val liveData = MutableLiveData<T>()
        liveData.observe(lifecycle, observer)
        liveDataMap[tag] = liveData
    }

    fun clear() {
        liveDataMap.clear()
    }

    operator fun get(tag: String): MutableLiveData<T>? {
        return liveDataMap[tag]
    }

    fun remove(tag: String) {
        liveDataMap.remove(tag)
    }
}
