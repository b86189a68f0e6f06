/*
 * Turns queue add and remove requests to the podcast manager into observable outcomes. Each
 * request passes a callback to the manager. On success it posts Enqueue or Dequeue, carrying the
 * data the caller passed rather than the callback's podcastData. On failure it posts Error. Both
 * requests write to one shared LiveData, so results are seen only after observePodcastAction is
 * called.
 */
package sg.com.selsadex.appbt.views.podcast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastActionVM(private val podcastManager: PodcastManager): ViewModel() {

    /**
     * Written through value, which LiveData allows only on the main thread, so the manager's
     * callbacks must arrive there. An observer that is not active receives only the latest state.
     */
    private val actionState = MutableLiveData<PodcastActionState>()

    fun dequeuePodcast(data: PodcastData){
        podcastManager.removeQueuedPodcast(data, object : PodcastUpdateCallback {
            override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) {
                actionState.value = PodcastActionState.Dequeue(data)
            }

            override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {
                actionState.value = PodcastActionState.Error(error)
            }
        })
    }

    fun enqueuePodcast(data: PodcastData){
        podcastManager.addQueued(data, object : PodcastUpdateCallback {
            override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) {
                actionState.value = PodcastActionState.Enqueue(data)
            }

            override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {
                actionState.value = PodcastActionState.Error(error)
            }
        })
    }

    fun observePodcastAction(lifecycleOwner: LifecycleOwner, observer: Observer<PodcastActionState>) {
        actionState.observe(lifecycleOwner, observer)
    }

}
