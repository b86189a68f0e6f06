/*
 * Combines a remote and a local repository through delegation and adds universal link click
 * operations on top of them. Clicks are converted with CampaignDataMapper on the way into storage
 * and on the way out. Storing or syncing a click throws NetworkRequestDisabledException when the
 * SDK instance is not operational, while reads and count updates skip that check. The companion
 * caches one repository per SDK instance id.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.AppMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.state.isOperational

/**
 * Provides access to server API and the local database.
 */
internal class CampaignsRepository(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance
) : LocalRepository by localRepository, RemoteRepository by remoteRepository {

    private val tag = "CAMPAIGNS_CORE_2.2.0_CampaignsCoreRepository"

    fun trackUniversalLinkClick(data: UniversalLinkClick): Long {
        sdkInstance.logger.print { "$tag addUniversalLinkClick(): $data" }
        // The check runs before any mapping or write, so nothing is stored and the exception
        // reaches the caller.
        if (sdkInstance.isOperational().not()) {
            throw NetworkRequestDisabledException("Account/SDK disabled.")
        }

        // addUniversalLinkClick is not declared in this class; it resolves through the delegated
        // repositories, and its Long result is returned unchanged.
        return addUniversalLinkClick(CampaignDataMapper().toDto(data))
    }

    fun getUniversalLinkClicks(isAppOpen: Int): List<UniversalLinkClick> {
        sdkInstance.logger.print { "$tag getUniversalLinkClick(): $isAppOpen" }
        val mapper = CampaignDataMapper()
        // One mapper converts every matching entity, and an empty result gives an empty list.
        return getUniversalLinkClickEntities(isAppOpen).map { mapper.fromDto(it) }
    }
    fun syncUniversalLinkClick(data: UniversalLinkClick, appMeta: AppMeta): Response {
        sdkInstance.logger.print { "$tag syncUniversalLinkClick(): $data" }
        if (sdkInstance.isOperational().not()) {
            throw NetworkRequestDisabledException("Account/SDK disabled.")
        }
        // baseRequest, currentUserId and deviceUniqueId come from the delegated repositories, not
        // from the parameters.
        return sendRequest(
            UniversalLinkClickRequestBuilder(sdkInstance).build(
                baseRequest = baseRequest,
                data = data,
                appMeta = appMeta,
                currentUserId = currentUserId,
                deviceUniqueId = deviceUniqueId
            )
        )
    }

    fun updateUniversalLinkClickCount(data: UniversalLinkClick): Int {
        sdkInstance.logger.print { "$tag updateUniversalLinkClick(): $data" }
        return updateUniversalLinkClick(CampaignDataMapper().toDto(data))
    }

    companion object {
        private val instanceCache = CachedInstanceProvider<CampaignsRepository>()

        fun getInstance(sdkInstance: SdkInstance, context: Context): CampaignsRepository {
            // For an id that already has a cached repository, that repository is returned;
            // otherwise create builds one.
            return instanceCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
                create(context, sdkInstance)
            }
        }

        /**
         * After removal, the next getInstance call for this id builds a new repository.
         */
        fun removeInstance(instanceId: String) {
            instanceCache.removeInstance(instanceId)
        }

        /**
         * Builds a new object graph on every call and does not touch the cache.
         */
        fun create(context: Context, sdkInstance: SdkInstance): CampaignsRepository {
            val requestHandlerList = CoreInternalHelper.getInterceptorRequestHandlers(context, sdkInstance)
            val requestInterceptor = RequestInterceptor(sdkInstance, requestHandlerList)
            val remoteRepository = CampaignRemoteRepository(requestInterceptor, sdkInstance)
            val localRepository = CampaignLocalRepository(context, CoreInternalHelper.getDataAccessor(context, sdkInstance), sdkInstance)
            return CampaignsRepository(remoteRepository, localRepository, sdkInstance)
        }
    }
}
