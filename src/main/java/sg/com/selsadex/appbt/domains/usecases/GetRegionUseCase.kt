/*
 * Returns null unless ProductConfig.publication is the one publication type checked here. For that
 * type, a stored MenuLocaleKey of SINGAPORE or INTERNATIONAL maps to SG or INTL.
 */
package sg.com.selsadex.appbt.domains.usecases

import java.util.TimeZone
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.publications.Region

class GetRegionUseCase(val storageProvider: StorageProvider) {
    fun execute(): Region? {
        var region: Region? = null
        if (ProductConfig.publication is Publication.StraitsTimes) {
            region =
                when (storageProvider.getString("MenuLocaleKey")) {
                    "SINGAPORE" -> Region.SG
                    "INTERNATIONAL" -> Region.INTL
                    else -> {
                        // With no stored choice or an unknown one, the device time zone decides:
                        // Asia/Singapore gives SG, and any other zone gives INTL.
                        when {
                            TimeZone.getDefault().id == "Asia/Singapore" -> Region.SG
                            else -> Region.INTL
                        }
                    }
                }
        }
        return region
    }
}
