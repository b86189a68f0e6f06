/*
 * Checks AdTracker.AdProperties.Builder. Set values come back equal to the directly constructed
 * value, zero and null (unknown) durations are allowed, and a negative duration throws in the
 * setter itself, before build.
 */
package com.welredor.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdTrackerPropertiesTest {

    @Test
    fun builderKeepsValuesAndAllowsUnknownOrZeroDuration() {
        val props = AdTracker.AdProperties.Builder()
            .setTitle("Spot").setDurationInSeconds(0).setIsMuted(true).setCampaignId("c1").setCreativeId("cr9")
            .build()
        assertEquals(AdTracker.AdProperties("Spot", 0, true, "c1", "cr9"), props)
        assertNull(AdTracker.AdProperties.Builder().setDurationInSeconds(null).build().durationInSeconds)
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeDurationIsRejectedWhenSet() {
        AdTracker.AdProperties.Builder().setDurationInSeconds(-1)
    }
}
