/*
 * Stores trigger campaign records in the TRIGGERED_CAMPAIGN_PATHS table through the SDK's database
 * adapter. Reads build QueryParams from a projection and a WhereClause, let TriggerCampaignMapper
 * turn the cursor into entities, ids or a path, and close the cursor in finally. Writes turn an
 * entity or a single expiry value into ContentValues. Every method catches and logs failures, so
 * errors surface only as an empty list, null or false, which callers cannot tell apart from having
 * no rows.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.storage.database.contract.PROJECTION_TRIGGERED_CAMPAIGN_PATHS
import com.moengage.trigger.evaluator.internal.models.CampaignModule

internal class TriggerCampaignLocalRepositoryImpl(
  context: Context,
  private val dataAccessor: DataAccessor,
  private val sdkInstance: SdkInstance,
) : TriggerRepository {

  private val tag = "TriggerEvaluator_3.0.0_LocalRepositoryImpl"

  /**
   * Used in both directions, turning entities into ContentValues and cursors back into entities,
   * ids or paths.
   */
  private val mapper = TriggerCampaignMapper(context, sdkInstance)

  override fun saveCampaignForModule(campaigns: CampaignEntity) {
    try {
      sdkInstance.logger.print { "$tag saveCampaignForModule() : $campaigns" }
      dataAccessor.dbAdapter.e(
        "TRIGGERED_CAMPAIGN_PATHS", mapper.campaignToContentValues(campaigns)
      )
    } catch (throwable: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
        "$tag saveCampaignForModule() : "
      }
    }
  }

  override fun getActiveCampaignsForModule(module: CampaignModule): List<CampaignEntity> {
    sdkInstance.logger.print { "$tag getActiveCampaignsForModule() : $module" }
    var cursor: Cursor? = null
    try {
      // Selects the full projection for rows whose module column equals module.toString(), so
      // stored rows must use that same string form to be found.
      cursor = dataAccessor.dbAdapter.f(
        "TRIGGERED_CAMPAIGN_PATHS",
        QueryParams(
          PROJECTION_TRIGGERED_CAMPAIGN_PATHS,
          WhereClause(
            "module = ? ",
            arrayOf(module.toString())
          )
        )
      )
      return mapper.campaignsFromCursor(cursor)
    } catch (throwable: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
        "$tag getActiveCampaignsForModule() : "
      }
      return emptyList()
    } finally {
      // Runs on success and failure alike, after the mapper has finished reading the cursor.
      cursor?.close()
    }
  }

  override fun getCampaignPath(
    campaignId: String,
    module: CampaignModule
  ): AttributeMap? {
    var cursor: Cursor? = null
    try {
      // Reads only the trigger_campaign_path column of the row matching campaignId; any failure
      // makes the method return null.
      cursor = dataAccessor.dbAdapter.f(
        "TRIGGERED_CAMPAIGN_PATHS",
        QueryParams(
          arrayOf("trigger_campaign_path"),
          WhereClause(
            "campaign_id = ?",
            arrayOf(campaignId)
          )
        )
      )
      return mapper.campaignPathFromCursor(cursor)
    } catch (throwable: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
        "$tag getCampaignPath() : "
      }
      return null
    } finally {
      cursor?.close()
    }
  }

  override fun getAllCampaignIdsForModule(
    module: CampaignModule
  ): List<String> {
    var cursor: Cursor? = null
    try {
      // Projects only campaign_id, filtered by module.toString() as in
      // getActiveCampaignsForModule.
      cursor = dataAccessor.dbAdapter.f(
        "TRIGGERED_CAMPAIGN_PATHS",
        QueryParams(
          arrayOf("campaign_id"),
          WhereClause(
            "module = ? ",
            arrayOf(module.toString())
          )
        )
      )
      return mapper.campaignIdsFromCursor(cursor)
    } catch (throwable: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
        "$tag getAllCampaignIdsForModule() : "
      }
      return emptyList()
    } finally {
      cursor?.close()
    }
  }

  override fun isCampaignPathExist(campaignId: String): Boolean {
    sdkInstance.logger.print {
      "$tag isCampaignPathExist() : $campaignId"
    }
    var cursor: Cursor? = null
    try {
      cursor = dataAccessor.dbAdapter.f(
        "TRIGGERED_CAMPAIGN_PATHS",
        QueryParams(
          PROJECTION_TRIGGERED_CAMPAIGN_PATHS,
          WhereClause("campaign_id = ? ", arrayOf(campaignId))
        )
      )
      // Returning true needs a non-null cursor with at least one row. A null cursor, an empty
      // result or a thrown error all fall through to the false path and its "not exists" log.
      if (cursor?.moveToFirst() == true) {
        sdkInstance.logger.print {
          "$tag isCampaignPathExist() : path for $campaignId exists"
        }
        return true
      }
    } catch (throwable: Throwable) {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
        "$tag isCampaignPathExist() : "
      }
    } finally {
      cursor?.close()
    }
    sdkInstance.logger.print {
      "$tag isCampaignPathExist() : path for $campaignId not exists"
    }
    return false
  }

  override fun updateCampaignForModule(eventLogs: CampaignEntity) {
    // runCatching, like the try/catch blocks above, catches any Throwable and only logs it, so a
    // failed write gives the caller no signal.
    kotlin.runCatching {
      sdkInstance.logger.print { "$tag updateCampaignForModule() : $eventLogs" }
      // Overwrites every column the mapper produces on rows whose campaign_id equals
      // eventLogs.campaignId.
      dataAccessor.dbAdapter.h(
        "TRIGGERED_CAMPAIGN_PATHS", mapper.campaignToContentValues(eventLogs),
        WhereClause("campaign_id = ?", arrayOf(eventLogs.campaignId))
      )
    }.onFailure {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, it) {
        "$tag updateCampaignForModule() : "
      }
    }
  }

  override fun updateExpiryTimeForCampaign(
    campaignId: String,
    expiry: Long
  ) {
    kotlin.runCatching {
      sdkInstance.logger.print { "$tag updateExpiryTimeForCampaign() : $campaignId, $expiry" }
      val contentValues = ContentValues()
      // Only the expiry column is set, so the rest of each matching row keeps its values.
      contentValues.put("campaign_expiry_time", expiry)
      dataAccessor.dbAdapter.h(
        "TRIGGERED_CAMPAIGN_PATHS", contentValues,
        WhereClause("campaign_id = ?", arrayOf(campaignId))
      )
    }.onFailure {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, it) {
        "$tag updateExpiryTimeForCampaign() : "
      }
    }
  }

  override fun deleteCampaign(campaignId: String) {
    kotlin.runCatching {
      sdkInstance.logger.print { "$tag deleteCampaign() : $campaignId" }
      dataAccessor.dbAdapter.c(
        "TRIGGERED_CAMPAIGN_PATHS",
        WhereClause("campaign_id = ?", arrayOf(campaignId))
      )
    }.onFailure {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, it) {
        "$tag deleteCampaign() : "
      }
    }
  }

  /**
   * Removes all rows whose module column equals module.toString(), leaving other modules'
   * campaigns in place.
   */
  override fun deleteAllCampaignsForModule(module: CampaignModule) {
    kotlin.runCatching {
      sdkInstance.logger.print { "$tag deleteAllCampaignsForModule() : $module" }
      dataAccessor.dbAdapter.c(
        "TRIGGERED_CAMPAIGN_PATHS",
        WhereClause("module = ? ", arrayOf(module.toString()))
      )
    }.onFailure {
      sdkInstance.logger.print(PlatformLogLevel.ERROR, it) {
        "$tag deleteAllCampaignsForModule() : "
      }
    }
  }
}
