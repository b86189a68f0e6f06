/*
 * Supplies shared defaults for EpaperUseCase. Both date methods pass the input through
 * DateUtil.parseMainCoverDate, and both logo methods ignore the publication code and return fixed
 * drawable ids. Subclasses override whichever of these differ.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.DateUtil

abstract class BaseEpaperUseCase : EpaperUseCase {
    override fun getEpaperShareDate(date: String): String {
        return DateUtil.parseMainCoverDate(date);
    }

    override fun getMainCoverDate(date: String): String {
        return DateUtil.parseMainCoverDate(date);
    }

    override fun getSecondaryImage(publicationCode: String?): Int {
        return R.drawable.ic_epaper_share_social
    }

    override fun getShareLogo(publicationCode: String?): Int {
        return R.drawable.ic_epaper_share_logo
    }
}
