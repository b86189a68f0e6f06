package sg.com.selsadex.appbt.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.casting.CastingVM
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStoreImpl
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.SleepTimerRepo
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerAlarm
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerViewImpl
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerViewModel
import org.koin.android.ext.koin.androidContext
import sg.com.selsadex.appbt.views.podcast.PodcastActionVM
import sg.com.selsadex.appbt.views.podcast.PodcastDisplayUseCase
import sg.com.selsadex.appbt.views.podcast.PodcastDisplayUseCaseImpl
import sg.com.selsadex.appbt.views.podcast.PodcastVM

/**
 * The podcast player shared by the main screen, the feeds, the playlist and the article screen.
 * PodcastService (podcast module) and PodcastClickListener are bound elsewhere.
 */
val podcastPlayerModule = module {
    single<PodcastDataStore> { PodcastDataStoreImpl() }
    single { PodcastManager(get(), get(), get()) }
    single { PodcastPlayHandler(get(), get()) }
    single<PodcastDisplayUseCase> { PodcastDisplayUseCaseImpl() }
    viewModel { PodcastVM(get(), get()) }
    viewModel { PodcastActionVM(get()) }
    viewModel { CastingVM() }
    single { SleepTimerRepo(androidContext()) }
    factory { TimerAlarm() }
    factory<TimerView> { TimerViewImpl() }
    viewModel { TimerViewModel(get(), get()) }
}
