/*
 * Fetches campaigns from the server for one SDK instance and passes each returned map to
 * PushHelper.handlePushPayload. scheduleDataSync wraps fetchAndShowCampaigns in a job for the
 * instance's task handler. That method checks a minimum delay since the repository's last sync,
 * fetches, shows the campaigns, then marks the instance cache as synced.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.PushHelper

class CampaignHandler(private val sdkInstance: SdkInstance) {

  private val tag = "PushAmp_7.0.0_CampaignHandler"

  /**
   * Serializes fetchAndShowCampaigns per handler object; separate handlers do not share this lock.
   */
  private val lock = Any()

  fun fetchAndShowCampaigns(activityContext: Context, isManualSync: Boolean) {
    synchronized(lock) {
      try {
        sdkInstance.logger.print { "$tag fetchAndShowMessages() : " }
        val dataSyncStatus = InstanceRegistry.getRepositoryForInstance(activityContext, sdkInstance)

        // Manual syncs use a fixed interval of 15 minutes.
        val syncInterval =
          if (isManualSync) 900000L else maxPushAmpSyncInterval(SdkInstanceManager.getAllInstances())

        val currentTimeInMillis = System.currentTimeMillis()
        // Skips only if a fetch has already completed and the delay has not passed. For example,
        // last sync 1,000,000, interval 900,000 and now 1,500,000 give 1,900,000 > 1,500,000, so
        // nothing is fetched. With isSynced false it always fetches.
        if (InstanceRegistry.getCacheForInstance(sdkInstance).isSynced &&
          dataSyncStatus.lastSyncTime + syncInterval > currentTimeInMillis
        ) {
          sdkInstance.logger.print { "$tag fetchAndShowMessages() : cannot sync, minimum sync delay criteria not met." }
          return
        }
        showCampaigns(
          activityContext, dataSyncStatus.fetchCampaignsFromServer(isManualSync).campaigns
        )
        // Reached only when the fetch and the hand-over did not throw, so a failed first fetch
        // leaves the delay check off.
        InstanceRegistry.getCacheForInstance(sdkInstance).isSynced = true
      } catch (exception: Exception) {
        if (exception is NetworkRequestDisabledException) {
          sdkInstance.logger.print(PlatformLogLevel.ERROR) {
            "$tag fetchAndShowCampaigns() : Account or SDK Disabled."
          }
          return
        }
        sdkInstance.logger.print(PlatformLogLevel.ERROR, exception) {
          "$tag fetchAndShowCampaigns() "
        }
      }
    }
  }

  fun scheduleDataSync(activityContext: Context, isManualSync: Boolean, isDataSyncNeeded: Boolean) {
    try {
      sdkInstance.taskHandler.e(
        SdkJobTask("PUSH_AMP_DATA_SYNC_JOB", true) {
          fetchAndShowCampaigns(activityContext, isManualSync)
        }
      )
    } catch (t: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
        "$tag fetchAndShowCampaignsIfRequired() "
      }
    }
  }

  /**
   * Handles campaigns in list order; an empty list only logs.
   */
  fun showCampaigns(
    activityContext: Context,
    campaigns: List<Map<String, Any>>
  ) {
    sdkInstance.logger.print { "$tag showCampaigns() : " }
    campaigns.forEach { campaign ->
      sdkInstance.logger.print { "$tag showCampaigns(): $campaign" }
      PushHelper.getInstance()
        .handlePushPayload(activityContext, campaign)
    }
  }
}
