package unnamed

import com.google.android.gms.ads.AdSize
import org.prebid.mobile.BannerAdUnit

/** Builds the Prebid banner unit for a placement: the first size is the unit's, the rest are added. */
object PrebidUnits {
    @JvmStatic
    fun create(placementId: String, sizes: List<AdSize>): BannerAdUnit {
        val first = sizes.first()
        val unit = BannerAdUnit(placementId, first.width, first.height)
        sizes.drop(1).forEach { unit.addAdditionalSize(it.width, it.height) }
        return unit
    }
}
