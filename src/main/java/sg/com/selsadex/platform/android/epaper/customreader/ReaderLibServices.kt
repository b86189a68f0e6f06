package sg.com.selsadex.platform.android.epaper.customreader

import com.valtalia.enews.external.ExternalLibServiceHandler
import unnamed.AppContext
import unnamed.EpaperSharingService
import unnamed.InterstitialService
import unnamed.ReaderLibService
import unnamed.SharingHelper

/** The reader service the e-paper hands to the reader library (the reader asserts one is registered). */
object CustomReaderLibService : ReaderLibService

/** The e-paper's interstitial service: it shows no interstitial. */
object CustomInterstitialService : InterstitialService

/** Hands the e-paper's services (reader, interstitial, sharing) to the reader library once, before any reader screen opens. */
fun registerReaderServices() {
    if (ExternalLibServiceHandler.getService(ReaderLibService::class.java) == null) {
        ExternalLibServiceHandler.registerService(CustomReaderLibService)
    }
    if (ExternalLibServiceHandler.getService(InterstitialService::class.java) == null) {
        ExternalLibServiceHandler.registerService(CustomInterstitialService)
    }
    if (ExternalLibServiceHandler.getService(SharingHelper::class.java) == null) {
        ExternalLibServiceHandler.registerService(EpaperSharingService().apply { init(AppContext.getInstance().context) })
    }
}
