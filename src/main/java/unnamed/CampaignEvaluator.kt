/*
 * Decides whether a stored campaign path has been satisfied and whether an incoming enriched event
 * matches an expected event. evaluateCampaign2 applies three checks in a fixed order: overall
 * expiry, then secondary-path expiry through hasCampaignSecondaryPathExpired2, then path
 * completion through CampaignDao. It returns the outcome of the first check that applies.
 * evaluateEnrichedEvent2 stands apart from that flow and only compares event names and attributes.
 * The only shared state is the SdkInstance, which is used for logging and handed to the DAO and
 * the matcher.
 */
package unnamed

import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationResult
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint
import org.json.JSONObject

internal class CampaignEvaluator(
    private val sdkInstance: SdkInstance,
) {

    private val tag = "TriggerEvaluator_3.0.0_Evaluator"

    fun evaluateCampaign2(
        triggerPoint: EvaluationTriggerPoint,
        activeCampaignInfo: CampaignPathInfo,
    ): CampaignEvaluationResult {
        sdkInstance.logger.print {
            "$tag evaluateCampaign() : triggerPoint = $triggerPoint, pathInfo = $activeCampaignInfo"
        }

        // Equality counts as expired, so a campaign whose expiry time equals the current
        // millisecond returns CAMPAIGN_EXPIRED.
        if (activeCampaignInfo.campaignExpiryTime <= getCurrentTimeMillis()) {
            sdkInstance.logger.print { "$tag evaluateCampaign(): campaign expired" }
            return CampaignEvaluationResult.CAMPAIGN_EXPIRED
        }

        // This runs after the overall expiry check, so a campaign that has both expired and passed
        // its secondary window reports CAMPAIGN_EXPIRED.
        if (hasCampaignSecondaryPathExpired2(activeCampaignInfo)) {
            sdkInstance.logger.print { "$tag evaluateCampaign(): secondary path expired" }
            return CampaignEvaluationResult.SECONDARY_PATH_EXPIRED
        }

        val campaignDao = CampaignDao(sdkInstance)
        // Only live campaigns reach this point, and a fresh DAO built per call decides completion
        // from the trigger point and the stored path.
        val result = if (campaignDao.isPathCompleted(triggerPoint, activeCampaignInfo.campaignPath)) {
            sdkInstance.logger.print { "$tag evaluateCampaign(): campaign evaluated with success" }
            CampaignEvaluationResult.SUCCESS
        } else {
            sdkInstance.logger.print { "$tag evaluateCampaign(): campaign path not completed" }
            CampaignEvaluationResult.PATH_NOT_COMPLETED
        }
        return result
    }

    fun evaluateEnrichedEvent2(
        event: EnrichedEvent,
        eventNameToBeMatch: String,
        eventAttributeToBeMatch: JSONObject?,
    ): Boolean {
        return try {
            sdkInstance.logger.print {
                "$tag evaluateEnrichedEvent() : event = $event, " +
                    "eventNameToBeMatch = $eventNameToBeMatch, eventAttributeToBeMatch = " +
                    "$eventAttributeToBeMatch"
            }

            // Attributes are only matched once the event name matches.
            val result = event.eventName == eventNameToBeMatch &&
                (eventAttributeToBeMatch == null || eventAttributeToBeMatch.length() == 0 ||
                    AttributeMatcher.isAttributeMatching(sdkInstance, eventAttributeToBeMatch, event.eventAttribute))

            sdkInstance.logger.print { "$tag evaluateEnrichedEvent() : $result" }
            result
        } catch (t: Throwable) {
            // Any throwable, including one raised during attribute matching, is logged and treated
            // as no match.
            sdkInstance.logger.print(LogLevel.ERROR, t) {
                "$tag evaluateEnrichedEvent() : "
            }
            false
        }
    }

    fun hasCampaignSecondaryPathExpired2(activeCampaignInfo: CampaignPathInfo): Boolean {
        sdkInstance.logger.print {
            "$tag hasCampaignSecondaryPathExpired() :"
        }
        // -1 marks an unset value; the path expires one minute after the allowed duration.
        val result = when (activeCampaignInfo.allowedDurationForSecondaryCondition) {
            -1L -> false

            else -> {
                if (activeCampaignInfo.primaryEventTime == -1L) {
                    false
                } else {
                    // Example: primaryEventTime 1_000_000 and an allowed duration of 300_000 give
                    // 1_360_000, and the path counts as expired only once the current time is past
                    // that value, not equal to it.
                    val pathExpiryInstant = activeCampaignInfo.primaryEventTime +
                        activeCampaignInfo.allowedDurationForSecondaryCondition +
                        60000L
                    pathExpiryInstant < getCurrentTimeMillis()
                }
            }
        }

        sdkInstance.logger.print { "$tag hasCampaignSecondaryPathExpired() : $result" }
        return result
    }
}
