package sg.com.selsadex.appbt.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.bnavigation.play.PlaySectionAnalyticsManager
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastClickListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastClickListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistViewModel

/** The podcast playlist screen (tab navigation_playlist) and the podcast controls' click events. Loaded by BTApplication. */
val playlistModule = module {
    single<PodcastClickListener> { PodcastClickListenerImpl(PlaySectionAnalyticsManager(get(), get())) }
    viewModel { PlaylistViewModel(get(), get(), get(), get(), PlaylistAnalyticManager(get(), get())) }
}
