package sg.com.selsadex.appbt.di

import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.brightcove.BrightCoveVideoManager
import sg.com.selsadex.appbt.views.brightcove.BrightCoveViewModel

/**
 * Brightcove video look-up (feed cards, article galleries) and the video player screen.
 */
val videoModule = module {
    single { BrightCoveVideoManager(Catalog.Builder(EventEmitter(), "").build()) }
    viewModel { BrightCoveViewModel() }
}
