package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig

import sg.com.selsadex.appbt.domains.usecases.SyncCssUseCase

/** Runs the CSS sync whenever the realtime `sync_css` value is stored. */
class SyncCSSRealtimeRemoteConfigChangeCallback(private val syncCssUseCase: SyncCssUseCase) :
    RealtimeRemoteConfigChangeCallback {

    override fun onConfigChange(provider: RealtimeRemoteConfigProvider, key: String) {
        if (key == "sync_css") syncCssUseCase.execute()
    }
}
