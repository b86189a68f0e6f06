package sg.com.selsadex.moduleads.interfaces

import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Banner result: the loaded view or the error code.
 */
interface OnAdsListener : BaseListener<AdManagerAdView>
