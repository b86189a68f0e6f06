/*
 * Declares the Koin dependency graph for the podcast features: database and DAO, playback, queue
 * persistence, downloads and the listen-on device picker. Definitions resolve lazily, so one
 * module may use types from another, but every supplying module must be loaded with its consumers;
 * for example, moduleQueue needs moduleCommon's PodcastDao.
 */
package sg.com.selsadex.podcast.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.PodcastServiceImpl
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.podcast.data.db.PodcastDao
import sg.com.selsadex.podcast.data.db.PodcastDatabase
import sg.com.selsadex.podcast.data.db.PodcastDbService
import sg.com.selsadex.podcast.data.db.PodcastRepo
import sg.com.selsadex.podcast.data.db.PodcastRepoImpl
import sg.com.selsadex.podcast.download.PodcastDownLoadService
import sg.com.selsadex.podcast.play.PodcastPlayService
import sg.com.selsadex.podcast.usecase.BluetoothDevicesUseCase
import sg.com.selsadex.podcast.usecase.CastingDevicesUseCase
import sg.com.selsadex.podcast.view.ListenOnViewImpl
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

val moduleCommon = module {
    single<PodcastDatabase> { PodcastDatabase.getPodcastDatabase(context = get()) }
    // Calls getPodcastDatabase again rather than resolving the PodcastDatabase single above.
    single<PodcastDao> { PodcastDatabase.getPodcastDatabase(context = get()).podcastDao() }
}

val modulePlay = module {
    // androidContext() needs Koin to have been started with an Android context.
    single<PodcastPlayService> { PodcastPlayService(androidContext()) }
}

val moduleQueue = module {
    single<PodcastDbService> { PodcastDbService(podcastRepo = get()) }
    single<PodcastRepo> { PodcastRepoImpl(podcastDao = get()) }
}

val downloadModule = module {
    // One shared downloader, limited to one concurrent transfer under the "podcast" namespace.
    single<PodcastDownLoadService> {
        PodcastDownLoadService(
            androidContext(), Zeus.Builder(get()).setConcurrencyLimit(1).setNamespace("podcast")
                .build()
        )
    }
}

val listenOnModule = module {
    // Factories build a new instance on every lookup, so each ListenOnVM gets its own use cases.
    factory<ListenOnViewImpl> { ListenOnViewImpl() }
    factory<CastingDevicesUseCase> { CastingDevicesUseCase() }
    factory<BluetoothDevicesUseCase> { BluetoothDevicesUseCase(androidContext()) }
    viewModel<ListenOnVM> {
        ListenOnVM(
            castingDevicesUseCase = get(),
            bluetoothDevicesUseCase = get()
        )
    }
}

/**
 * The app's entry to the podcast module; PodcastServiceImpl loads the modules above itself.
 */
val podcastServiceModule = module {
    single<PodcastService> { PodcastServiceImpl() }
}
