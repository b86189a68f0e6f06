/*
 * Turns failed in-app campaign fetches into delivery-stat logs and changes to stored campaigns.
 * Single-campaign failures enter through handleCampaignPayloadError, and multi-campaign failures
 * through handleCampaignsPayloadError or handleFailedCampaigns. Each path logs stat codes through
 * the instance's delivery logger. Server error code E002 marks campaigns IN_ACTIVE, refreshes the
 * repository cache and asks the controller for a segment re-evaluation meta sync. E001 increments
 * the stored show count and stamps the current time. The batch helpers only write, and
 * processServerErrorCampaigns refreshes the cache once at the end.
 */
package com.moengage.inapp.internal

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.CampaignsPayload
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.network.CampaignError
import com.moengage.inapp.internal.model.network.CampaignRequest
import com.moengage.inapp.internal.model.network.CampaignsRequest
import com.moengage.inapp.internal.repository.InAppRepository

import org.json.JSONObject

import unnamed.getCurrentTimeInSeconds

/**
 * Holds no mutable state of its own, so every effect goes through the repository, the delivery
 * logger or the controller fetched from InAppInstanceProvider.
 */
internal class CampaignResponseHandler(
    private val sdkInstance: SdkInstance,
    private val repository: InAppRepository
) {
    private val tag = "InApp_11.2.1_CampaignResponseHandler"

    /**
     * The order of the branches decides the outcome. A parsing exception with a campaign context
     * logs DLV_MAND_PARM_MIS even when the code is 410 or 412. Without a context, a 410 or 412
     * still reaches handleServerError. For example, code 500 with a context logs DLV_API_FLR,
     * while code 409 logs nothing.
     */
    fun handleCampaignPayloadError(
        error: CampaignError,
        request: CampaignRequest,
        context: Context
    ) {
        sdkInstance.logger.log {
            "$tag handleCampaignPayloadError() : Campaign: ${request.campaignId}, Error: $error"
        }

        val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
        if (error.hasParsingException && request.campaignContext != null) {
            deliveryLogger.updateStatForCampaign(
                request.campaignContext,
                "DLV_MAND_PARM_MIS"
            )
        } else if (error.code == 410 || error.code == 412) {
            // Handle segmentation error and global control group
            handleServerError(error.message, request.campaignId, context)
        } else {
            // Statuses 409 and 200 record no failure stat at all.
            if (error.code == 409 || error.code == 200) return
            request.campaignContext?.let {
                deliveryLogger.updateStatForCampaign(it, "DLV_API_FLR")
            }
        }
    }

    /**
     * Handles the error code sent by the server: either a segmentation re-evaluation request or
     * the campaign being in the global control group.
     */
    private fun handleServerError(
        errorResponse: String,
        campaignId: String,
        context: Context
    ) {
        // Any exception, including malformed JSON, is logged and swallowed here, so a bad error
        // body never reaches the caller.
        try {
            // Returns before parsing, since JSONObject rejects an empty string.
            if (errorResponse.isBlank()) return
            // A missing "code" key gives "", which matches neither constant, so nothing changes.
            // For example, {"code":"E001"} updates the control-group state.
            val errorCode = JSONObject(errorResponse).optString("code", "")
            if (errorCode == ERROR_CODE_SEGMENTATION_RE_EVALUATION) {
                processSegmentReEvaluation(errorResponse, campaignId, context)
            } else if (errorCode == ERROR_CODE_GLOBAL_CONTROL_GROUP) {
                updateCampaignStateForControlGroup(campaignId)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) {
                "$tag handleServerError() : "
            }
        }
    }

    /**
     * Marks every campaign in the request with a single stat code, chosen only by whether a
     * parsing exception occurred. The HTTP status is not consulted here, unlike in the
     * single-campaign path.
     */
    fun handleCampaignsPayloadError(error: CampaignError, request: CampaignsRequest) {
        sdkInstance.logger.log {
            "$tag handleCampaignsPayloadError() : will bulk log. Error: $error"
        }
        val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
        if (error.hasParsingException && request.campaigns.isNotEmpty()) {
            deliveryLogger.bulkLogging(request.campaigns, "DLV_MAND_PARM_MIS")
        } else {
            deliveryLogger.bulkLogging(request.campaigns, "DLV_API_FLR")
        }
    }

    /**
     * Server error entries are processed before priority-stage logging, so state and cache updates
     * happen first.
     */
    fun handleFailedCampaigns(
        campaignsPayload: CampaignsPayload,
        request: CampaignsRequest,
        context: Context
    ) {
        sdkInstance.logger.log { "$tag handleFailedCampaigns() : " }
        sdkInstance.logger.log {
            "$tag handleFailedCampaigns() : processing campaigns server. Size: " +
                "${campaignsPayload.errorCampaigns.size}, \ncampaigns: " +
                campaignsPayload.errorCampaigns
        }
        processServerErrorCampaigns(campaignsPayload, request, context)
        logPriorityStageFailure(campaignsPayload, request)
    }

    private fun logPriorityStageFailure(
        campaignsPayload: CampaignsPayload,
        request: CampaignsRequest
    ) {
        sdkInstance.logger.log { "$tag logPriorityStageFailure() : logging priority stage failure" }
        // Splits the request by position. For example, with 5 campaigns and limit 3, indices 0–2
        // are normal and indices 3 and 4 are each logged with PRT_HIGH_PRT_CMP_AVL. If the limit
        // is at least the list size, nothing is logged.
        val (normCampaignList, priorityCampaignList) = request.campaigns.withIndex().partition {
            it.index < campaignsPayload.limit
        }

        val campaignIdList = normCampaignList.map { it.value.campaignMeta.campaignId }
        // Falls back to the raw campaign ID when there is no campaign context, so both ID lists
        // keep the same length and order.
        val formattedCampaignIdList = normCampaignList.map {
            it.value.campaignMeta.campaignContext?.formattedCampaignId
                ?: it.value.campaignMeta.campaignId
        }

        val (campaignIds, formattedCampaignIds) = campaignIdList to formattedCampaignIdList
        priorityCampaignList.forEach {
            val campaign = it.value
            InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
                .logHighPriorityCampaignsAvailableError(
                    campaign,
                    "PRT_HIGH_PRT_CMP_AVL",
                    campaignIds = campaignIds,
                    formattedCampaignIds = formattedCampaignIds
                )
        }
    }

    /**
     * The server has sent error codes with the campaigns. Perform actions as per each error code.
     */
    private fun processServerErrorCampaigns(
        campaignsPayload: CampaignsPayload,
        request: CampaignsRequest,
        context: Context
    ) {
        sdkInstance.logger.log { "$tag processServerErrorCampaigns() : " }

        val segmentationErrorCampaignIdList = mutableListOf<String>()
        val globalControlErrorCampaignIdList = mutableListOf<String>()
        val parsingErrorCampaignList = mutableListOf<InAppCampaign>()
        val remainingCampaignList = mutableListOf<InAppCampaign>()
        campaignsPayload.errorCampaigns.forEach {
            try {
                // first() throws when no request campaign has this ID. The catch below logs it and
                // skips only that entry.
                val campaign = request.campaigns.first { campaign ->
                    campaign.campaignMeta.campaignId == it.campaignId
                }
                // Each case needs both the status and the code to match. For example, status 410
                // with code E002 fits neither special case and lands in the remaining list as
                // DLV_API_FLR. Statuses 409 and 200 are ignored.
                if (it.status == 410 && ERROR_CODE_GLOBAL_CONTROL_GROUP == it.code) {
                    globalControlErrorCampaignIdList.add(it.campaignId)
                } else if (it.status == 412 && it.code == ERROR_CODE_SEGMENTATION_RE_EVALUATION) {
                    segmentationErrorCampaignIdList.add(it.campaignId)
                } else if (it.status == 2001) {
                    // Parsing mandatory parameters error
                    parsingErrorCampaignList.add(campaign)
                } else if (it.status != 409 && it.status != 200) {
                    remainingCampaignList.add(campaign)
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(LogLevel.ERROR, e) {
                    "$tag processServerErrorCampaigns(): "
                }
            }
        }

        // GlobalControlGroup Condition
        if (globalControlErrorCampaignIdList.isNotEmpty()) {
            updateCampaignStateForControlGroupBatch(globalControlErrorCampaignIdList)
        }

        // Segmentation Evaluation Error
        if (segmentationErrorCampaignIdList.isNotEmpty()) {
            processSegmentReEvaluationBatch(segmentationErrorCampaignIdList, context)
        }

        // Parsing Error
        if (parsingErrorCampaignList.isNotEmpty()) {
            val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
            parsingErrorCampaignList.forEach {
                // A parsing error can only be recorded against a campaign context, so without one
                // it is just logged.
                if (it.campaignMeta.campaignContext != null) {
                    deliveryLogger.updateStatForCampaign(
                        it.campaignMeta.campaignContext,
                        "DLV_MAND_PARM_MIS"
                    )
                } else {
                    sdkInstance.logger.log(LogLevel.ERROR) {
                        "$tag processServerErrorCampaigns(): couldn't log payload parsing error"
                    }
                }
            }
        }

        // Remaining Error
        if (remainingCampaignList.isNotEmpty()) {
            val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
            remainingCampaignList.forEach {
                deliveryLogger.updateStatForCampaign(it, "DLV_API_FLR")
            }
        }
        // The control-group batch helper never refreshes the cache, so one refresh here follows
        // all state writes.
        if (globalControlErrorCampaignIdList.isNotEmpty() ||
            segmentationErrorCampaignIdList.isNotEmpty()
        ) {
            repository.updateCache()
        }
    }

    /**
     * The order matters: the status is written first, then the cache is refreshed so it reflects
     * the change, and only then is the meta sync requested. Any failure is logged and swallowed.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun processSegmentReEvaluation(
        errorResponse: String,
        campaignId: String,
        context: Context
    ) {
        try {
            sdkInstance.logger.log {
                "$tag processSegmentReEvaluation() : Campaign id: $campaignId, error response: $errorResponse"
            }
            repository.updateCampaignStatus(
                campaignId,
                IN_APP_CAMPAIGN_STATUS_IN_ACTIVE
            )
            repository.updateCache()
            InAppInstanceProvider.getControllerForInstance(sdkInstance).syncInAppMeta(
                context,
                SyncType.SEGMENT_RE_EVALUATION
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) {
                "$tag processSegmentReEvaluation() : "
            }
        }
    }

    /**
     * All statuses are written before one cache refresh and one sync request, whatever the list
     * size. If one write throws, the remaining IDs and the sync are skipped.
     */
    private fun processSegmentReEvaluationBatch(
        campaignIdList: List<String>,
        context: Context
    ) {
        try {
            sdkInstance.logger.log {
                "$tag processSegmentReEvaluationBatch() : Campaign ids: $campaignIdList"
            }
            for (campaignId in campaignIdList) {
                repository.updateCampaignStatus(
                    campaignId,
                    IN_APP_CAMPAIGN_STATUS_IN_ACTIVE
                )
            }
            repository.updateCache()
            InAppInstanceProvider.getControllerForInstance(sdkInstance).syncInAppMeta(
                context,
                SyncType.SEGMENT_RE_EVALUATION
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(LogLevel.ERROR, e) {
                "$tag processSegmentReEvaluationBatch() : "
            }
        }
    }

    /**
     * An unknown campaign returns before any write or refresh. For example, a stored show count of
     * 2 becomes 3, the time becomes now and the clicked flag is kept.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun updateCampaignStateForControlGroup(campaignId: String) {
        sdkInstance.logger.log {
            "$tag updateCampaignStateForControlGroup() : Campaign: $campaignId"
        }

        val targetCampaign: CampaignEntity = repository.getCampaignById(campaignId) ?: return

        val state = CampaignState(
            targetCampaign.state.showCount + 1,
            getCurrentTimeInSeconds(),
            targetCampaign.state.isClicked
        )
        repository.updateCampaignState(state, campaignId)
        repository.updateCache()
    }

    /**
     * Unknown IDs are skipped with continue. There is no cache refresh here because the caller
     * does it.
     */
    private fun updateCampaignStateForControlGroupBatch(campaignIdList: List<String>) {
        sdkInstance.logger.log {
            "$tag updateCampaignStateForControlGroupBatch() : Campaign ids: $campaignIdList"
        }

        for (campaignId in campaignIdList) {
            val targetCampaign: CampaignEntity = repository.getCampaignById(campaignId) ?: continue

            val state = CampaignState(
                targetCampaign.state.showCount + 1,
                getCurrentTimeInSeconds(),
                targetCampaign.state.isClicked
            )
            repository.updateCampaignState(state, campaignId)
        }
    }
}
