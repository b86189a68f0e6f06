/*
 * Keeps campaign data in the private "pref_campaign" SharedPreferences file. Each CampaignPage has
 * its own entry for a Gson-serialized CampaignResponseLocal and its own hide-banner click time,
 * and one gamification-journey-completed time is shared by all pages. Per-page keys join a base
 * key with the page value lowercased under Locale.ROOT, so values differing only in case share an
 * entry. Writes use apply(), updating memory at once and disk asynchronously, and clearData wipes
 * every key in the file.
 */
package com.selsadex.rewardsmodule.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.model.CampaignResponseLocal
import timber.log.Timber
import java.util.Locale

/**
 * CampaignSharedPreferences stores the local data related to campaign
 *
 */

@Instrumented
class CampaignSharedPreferences(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_CAMPAIGN, Context.MODE_PRIVATE)
    private val gson: Gson = Gson()

    // Local data
    fun getCampaignResponseLocal(campaignPage: CampaignPage): CampaignResponseLocal? {
        // The inner return leaves the function directly with the parsed object. A missing key
        // gives the empty default, which Gson parses to null. Malformed JSON throws, is logged
        // through Timber, and becomes null via getOrNull.
        return runCatching {
            val json = sharedPreferences.getString(campaignResponseKey(campaignPage), "")
            return gson.fromJson(json, CampaignResponseLocal::class.java)
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
    }

    fun setCampaignResponseLocal(
        campaignPage: CampaignPage,
        campaignResponseLocal: CampaignResponseLocal
    ) {
        sharedPreferences.edit()
            .putString(campaignResponseKey(campaignPage), gson.toJson(campaignResponseLocal))
            .apply()
    }

    fun setGamificationJourneyCompletedTime(time: Long) {
        sharedPreferences.edit()
            .putLong(PREF_KEY_GAMIFICATION_JOURNEY_COMPLETED_TIME, time)
            .apply()
    }

    /**
     * Returns 0 when no completion time has been stored.
     */
    fun getGamificationJourneyCompletedTime() = sharedPreferences.getLong(
        PREF_KEY_GAMIFICATION_JOURNEY_COMPLETED_TIME,
        0L
    )

    fun setHideBannerByClickedTime(campaignPage: CampaignPage, time: Long) {
        sharedPreferences.edit()
            .putLong(hideBannerKey(campaignPage), time)
            .apply()
    }

    fun getHideBannerByClickedTime(campaignPage: CampaignPage): Long {
        // Returns 0 when the banner for this page was never hidden by a click.
        return sharedPreferences.getLong(hideBannerKey(campaignPage), 0L)
    }

    fun clearData() {
        sharedPreferences.edit().clear().apply()
    }

    // Key
    companion object {
        private const val PREFERENCE_CAMPAIGN = "pref_campaign"
        private const val PREF_KEY_CAMPAIGN_RESPONSE = "pref_key_campaign_response"
        private const val PREF_KEY_HIDE_BANNER_BY_CLICKED_TIME = "pref_key_hide_banner_by_clicked_time"
        private const val PREF_KEY_GAMIFICATION_JOURNEY_COMPLETED_TIME =
            "pref_key_gamification_journey_completed_time"

        private fun campaignResponseKey(page: CampaignPage): String {
            // For example, a page value of "Home" gives the key "pref_key_campaign_response_home".
            return String.format(
                "%s_%s",
                PREF_KEY_CAMPAIGN_RESPONSE, page.value.lowercase(Locale.ROOT)
            )
        }

        /**
         * Same key format as above, built on the hide-banner base key, so each page has its own
         * timestamp.
         */
        private fun hideBannerKey(page: CampaignPage): String {
            return String.format(
                "%s_%s",
                PREF_KEY_HIDE_BANNER_BY_CLICKED_TIME, page.value.lowercase(Locale.ROOT)
            )
        }
    }
}
