/*
 * Wraps a TriggerRepository, forwarding the interface's members to delegate, and adds two
 * operations that convert between stored campaign entities and CampaignPathInfo. Reads turn each
 * active entity for a module into path info with parsed attributes. Writes serialize path info to
 * JSON, then insert or update the entity. Both operations log progress and swallow any throwable.
 */
package unnamed

import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.CampaignModule

internal class LoggingTriggerEvaluatorRepository(
    private val sdkInstance: SdkInstance,
    private val delegate: TriggerRepository,
) : TriggerRepository by delegate {
    private val tag = "TriggerEvaluator_3.0.0_TriggerEvaluatorRepository"

    fun getActiveCampaignsPathInfo2(module: CampaignModule): List<CampaignPathInfo> {
        try {
            sdkInstance.logger.print {
                "$tag getActiveCampaignsPathInfo() : module = $module"
            }
            val activeCampaigns = getActiveCampaignsForModule(module)
            val pathInfos = mutableListOf<CampaignPathInfo>()
            val dao = CampaignDao(sdkInstance)
            activeCampaigns.mapTo(pathInfos) {
                val campaignAttributes = dao.parseAttributeSet(it.campaignAttributes)
                // The arguments are positional, so their order must follow CampaignPathInfo's
                // constructor, and the attributes come from the DAO's parse of the stored
                // attribute set.
                return@mapTo CampaignPathInfo(
                    it.campaignPath,
                    it.campaignId,
                    it.campaignModule,
                    campaignAttributes,
                    it.primaryEventTimeInMillis,
                    it.expiryTimeInMillis,
                    it.lastPerformedPrimaryEvent,
                )
            }
            sdkInstance.logger.print { "$tag getActiveCampaignsPathInfo() : activeCampaignPaths = $pathInfos" }
            return pathInfos
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) {
                "$tag getActiveCampaignsPathInfo() : "
            }
        }

        // This line is reached only after a throwable, so any partly built list is dropped and
        // callers cannot tell a failure from having no active campaigns.
        return emptyList()
    }

    fun saveCampaignForModule2(pathInfo: CampaignPathInfo) {
        try {
            sdkInstance.logger.print { "$tag saveCampaignForModule() : pathInfo = $pathInfo" }
            val json = CampaignDao(sdkInstance).campaignPathJson(pathInfo)
            val campaignEntity = CampaignEntity(
                pathInfo.campaignId,
                pathInfo.campaignModule,
                json,
                pathInfo.primaryEventTime,
                pathInfo.campaignExpiryTime,
                pathInfo.allowedDurationForSecondaryCondition,
                pathInfo.lastPerformedPrimaryEvent,
            )
            // Existence is checked by campaignId alone, so saving path info for an id already
            // present goes to updateCampaign rather than insertCampaign.
            if (hasCampaignPath(campaignEntity.campaignId)) {
                updateCampaign(campaignEntity)
            } else {
                insertCampaign(campaignEntity)
            }
        } catch (t: Throwable) {
            // Failures are only logged, and the method returns normally either way.
            sdkInstance.logger.print(LogLevel.ERROR, t) {
                "$tag saveCampaignForModule() : "
            }
        }
    }
}
