/*
 * Feeds the play screen. On creation it subscribes a section-items observer to the repository's
 * play sections and has the podcast manager load queued, downloaded and recently played podcasts.
 * Fragments read the sections and the mute setting through the two observe methods, and mute
 * toggles arrive through the autoplay click listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.play

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.appbt.data.db.repo.section.MediaPlayListingSectionsRepo
import sg.com.selsadex.appbt.domains.listeners.OnAutoplayVideoAudioClickListener
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.utils.preference.BadgePreferenceRepository
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.SectionItemObserverImpl

class PlaySectionViewModel(
    sectionRepo: MediaPlayListingSectionsRepo,
    podcastManager: PodcastManager
) : ViewModel(), KoinComponent, OnAutoplayVideoAudioClickListener {

    private val sectionItems: MutableLiveData<List<SectionItem>> = MutableLiveData()
    private val videoAudioSetting = MutableLiveData<VideoAudioSettingOption>()
    /**
     * Both Koin injections are lazy, so each lookup happens on first use.
     */
    private val analyticsManager by inject<PlaySectionAnalyticsManager>()
    private val badgePreferenceRepository: BadgePreferenceRepository by inject()

    init {
        // Subscribe to local database to get Play Sections
        sectionRepo.getMediaPlaySections().subscribe(SectionItemObserverImpl(sectionItems))
        podcastManager.loadAllQueuedPodcasts()
        podcastManager.loadAllDownloadedPodcasts()
        podcastManager.loadAllRecentPlayPodcasts()
    }

    fun updateAnalyticData() {
        analyticsManager.setLevel2()
    }

    fun observeSectionList(viewLifecycleOwner: LifecycleOwner, observer: Observer<List<SectionItem>>) {
        sectionItems.observe(viewLifecycleOwner, observer)
    }

    fun observeVideoAudioMuteUnmuteValue(viewLifecycleOwner: LifecycleOwner, observer: Observer<VideoAudioSettingOption>) {
        videoAudioSetting.observe(viewLifecycleOwner, observer)
    }

    override fun onToggleMuteAndUnmute(option: VideoAudioSettingOption) {
        // postValue lets the toggle arrive from any thread. If several toggles are posted before
        // the main thread runs, only the last option is delivered.
        videoAudioSetting.postValue(option)
    }

    fun updateBadgePreference() {
        // The write runs on IO inside viewModelScope, so this returns at once and the write is
        // cancelled if the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            badgePreferenceRepository.updateBadgePreference(false)
        }
    }
}
