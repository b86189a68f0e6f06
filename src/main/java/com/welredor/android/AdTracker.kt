/*
 * Declares an ad-tracking contract and an immutable set of optional ad properties, created through
 * a fluent builder. Each setter returns the builder so calls chain, and build passes the stored
 * values to the internal constructor, whose init block checks the duration again.
 */
package com.welredor.android

import androidx.annotation.Keep

interface AdTracker {

    fun trackAd()

    data class AdProperties internal constructor(
        val title: String?,
        val durationInSeconds: Int?,
        val isMuted: Boolean?,
        val campaignId: String?,
        val creativeId: String?
    ) {

        init {
            // A null duration counts as 0 here, so null passes and only values below 0 throw
            // IllegalArgumentException; for example -5 fails, while null and 0 pass.
            require((durationInSeconds ?: 0) >= 0) { "Duration should not be negative" }
        }

        @Keep
        class Builder {
            private var title: String? = null
            private var durationInSeconds: Int? = null
            private var isMuted: Boolean? = null
            private var campaignId: String? = null
            private var creativeId: String? = null

            private fun checkAndSetDurationInSeconds(value: Int?) {
                require((value ?: 0) >= 0) { "Duration should not be negative" }

                durationInSeconds = value
            }

            fun setTitle(title: String?) = apply { this.title = title }

            fun setDurationInSeconds(durationInSeconds: Int?) = apply { checkAndSetDurationInSeconds(durationInSeconds) }

            fun setIsMuted(isMuted: Boolean?) = apply { this.isMuted = isMuted }

            fun setCampaignId(campaignId: String?) = apply { this.campaignId = campaignId }

            fun setCreativeId(creativeId: String?) = apply { this.creativeId = creativeId }

            fun build(): AdProperties = AdProperties(title, durationInSeconds, isMuted, campaignId, creativeId)
        }
    }
}
