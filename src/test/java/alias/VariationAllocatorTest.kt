/*
 * Tests VariationAllocator on hand-built campaigns: how weights become bucket ranges, which part
 * of a campaign the bucket key takes, and how a variation is looked up by campaign key and id.
 */
package alias

import com.renvitor.models.Campaign
import com.renvitor.models.Settings
import com.renvitor.models.Variation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import unnamed.FlagLogger
import unnamed.FlagRequest

class VariationAllocatorTest {

    private val allocator = VariationAllocator.instance

    @Test
    fun abCampaignVariationsGetConsecutiveRanges() {
        val control = Variation(1, "control", 33.3, null)
        val treatment = Variation(2, "treatment", 66.7, null)
        val off = Variation(3, "off", 0.0, null)
        val logger = FlagLogger()

        // Weights map onto 1 to 10000 in list order: 33.3 gives 1..3330, 66.7 gives 3331..10000,
        // and the zero-weight variation stays at -1..-1.
        allocator.allocateCampaignRanges(Campaign(7, "ab", "AB", null, listOf(control, treatment, off)), FlagRequest(logger))

        assertEquals(listOf(1, 3330), listOf(control.startRangeVariation, control.endRangeVariation))
        assertEquals(listOf(3331, 10000), listOf(treatment.startRangeVariation, treatment.endRangeVariation))
        assertEquals(listOf(-1, -1), listOf(off.startRangeVariation, off.endRangeVariation))
        // The logger gets one entry per variation, three here, and the second records startRange
        // as the string 3331.
        assertEquals(3, logger.entries.size)
        assertEquals("3331", logger.entries[1].params["startRange"])
    }

    @Test
    fun rolloutVariationsAllStartAtOne() {
        val rollout = Variation(1, "on", 25.0, "vsalt")

        // A FLAG_ROLLOUT campaign is still allocated when the request is null, and its 25.0 weight
        // gives 1..2500.
        allocator.allocateCampaignRanges(Campaign(8, "roll", "FLAG_ROLLOUT", "csalt", listOf(rollout)), null)

        assertEquals(listOf(1, 2500), listOf(rollout.startRangeVariation, rollout.endRangeVariation))
    }

    @Test
    fun bucketKeyPrefersRuleIndexThenSalt() {
        val rollout = Campaign(8, "roll", "FLAG_ROLLOUT", "csalt", listOf(Variation(1, "on", 100.0, "vsalt")))

        // The asserts fix the order: a rule index comes first, then for a rollout the variation's
        // salt, then the campaign salt, and when the salt is empty the campaign id.
        assertEquals("2_root", allocator.buildBucketKey("root", rollout, 2))
        assertEquals("vsalt_root", allocator.buildBucketKey("root", rollout, null))
        assertEquals("csalt_root", allocator.buildBucketKey("root", Campaign(9, "ab", "AB", "csalt", emptyList()), null))
        assertEquals("9_root", allocator.buildBucketKey("root", Campaign(9, "ab", "AB", "", emptyList()), null))
    }

    @Test
    fun findVariationLooksUpCampaignKeyAndVariationId() {
        val wanted = Variation(2, "b", 50.0, null)
        val settings = Settings(1, listOf(Campaign(1, "c1", "AB", null, listOf(Variation(1, "a", 50.0, null), wanted))))

        // The lookup returns the same Variation instance, and an unknown campaign key gives null.
        assertSame(wanted, allocator.findVariation(settings, "c1", 2))
        assertEquals(null, allocator.findVariation(settings, "c2", 2))
    }
}
