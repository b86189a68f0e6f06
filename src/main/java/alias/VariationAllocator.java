/*
 * Turns variation weights into bucket ranges on a 1 to 10000 scale, writes the start and end
 * values back into each Variation, and builds the salt-based key used for bucketing.
 * allocateCampaignRanges gives rollout and personalize campaigns ranges that all start at 1, and
 * gives other types stacked, cumulative ranges. It logs each result when a logger is supplied.
 * weightToBuckets and assignRange do the cumulative arithmetic, and the caller must add the count
 * returned by assignRange to its offset before handling the next variation.
 */
package alias;

import com.vwo.packages.logger.enums.LogLevelEnum;
import com.renvitor.models.Campaign;
import com.renvitor.models.Settings;
import com.renvitor.models.Variation;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import unnamed.FlagRequest;

public final class VariationAllocator {

    /**
     * Shared instance. The class keeps no state, so one instance can serve every caller.
     */
    public static final VariationAllocator instance = new VariationAllocator();

    public VariationAllocator() {
    }

    /**
     * Multiplies a percentage weight by 100 and rounds up, so 33.335 gives 3334 buckets, 50 gives
     * 5000, and 150 is capped at 10000. Zero or negative weights give 0.
     */
    public final int weightToBuckets(double weight) {
        int buckets;
        if (weight <= (double) 0) {
            buckets = 0;
        } else {
            double ceil = (int) Math.ceil(weight * (double) 100);
            buckets = (int) Math.min(ceil, (double) 10000);
        }

        return buckets;
    }

    /**
     * Places the variation just after currentOffset and returns its bucket count: offset 0 with
     * weight 50 gives 1..5000 and returns 5000, and a second weight-50 variation then gets
     * 5001..10000. A zero-weight variation gets -1..-1 and returns 0, so the offset does not move.
     */
    public final int assignRange(Variation variation, final int currentOffset) {
        int buckets = weightToBuckets(variation.getWeight());
        if (buckets > 0) {
            variation.setStartRangeVariation(currentOffset + 1);
            variation.setEndRangeVariation(currentOffset + buckets);
        } else {
            variation.setStartRangeVariation(-1);
            variation.setEndRangeVariation(-1);
        }

        return buckets;
    }

    /**
     * Returns the first variation whose id equals variationId inside the first campaign whose key
     * equals campaignKey. It returns null when either is not found or a list is null, and
     * Objects.equals lets null keys or ids match each other.
     */
    public final Variation findVariation(
            Settings settings, String campaignKey, Integer variationId) {
        List<Campaign> campaigns = settings.getCampaigns();
        Campaign campaignById = null;

        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                if (Objects.equals(campaign.getKey(), campaignKey)) {
                    campaignById = campaign;
                    break;
                }
            }
        }
        if (campaignById != null) {
            List<Variation> variations = campaignById.getVariations();
            if (variations != null) {
                for (Variation variation : variations) {
                    if (Objects.equals(variation.getId(), variationId)) {
                        return variation;
                    }
                }
            }
        }

        return null;
    }


    public final String buildBucketKey(
            String rootSalt, Campaign campaign, Integer ruleIndex) {
        // A rule index wins over any campaign salt, so index 2 gives 2_ followed by rootSalt.
        if (ruleIndex != null) {
            return ruleIndex + "_" + rootSalt;
        } else {
            boolean isRolloutOrPersonalizeCampaign = campaign != null &&
                    (Objects.equals(campaign.getType(), "FLAG_ROLLOUT") || Objects.equals(campaign.getType(), "FLAG_PERSONALIZE"));

            String salt = isRolloutOrPersonalizeCampaign
                    ? Optional.ofNullable(campaign.getVariations())
                    .flatMap(variations -> variations.size() > 0 ? Optional.of(variations.get(0)) : Optional.empty())
                    .map(Variation::getSalt)
                    .orElse(null)
                    : Optional.ofNullable(campaign)
                    .map(Campaign::getSalt)
                    .orElse(null);

            // Without a non-empty salt the campaign id is used instead, so id 7 gives 7_ followed
            // by rootSalt.
            return salt == null || salt.isEmpty()
                    ? (campaign != null ? campaign.getId() : null) + "_" + rootSalt
                    : salt + "_" + rootSalt;
        }
    }

    public final void allocateCampaignRanges(Campaign campaign, FlagRequest request) {

        // Each rollout or personalize variation starts at 1 and ends at its weight times 100
        // truncated, so 25.5 gives 1..2550; these ranges overlap rather than stack. Both branches
        // iterate getVariations directly, so it must not be null.
        if (Objects.equals(campaign.getType(), "FLAG_ROLLOUT") || Objects.equals(campaign.getType(), "FLAG_PERSONALIZE")) {
            // For FLAG_ROLLOUT or FLAG_PERSONALIZE, assign full range based on weight percentage
            for (Variation variation : campaign.getVariations()) {
                int roundedWeight = (int) (variation.getWeight() * 100);
                variation.setStartRangeVariation(1);
                variation.setEndRangeVariation(roundedWeight);

                // Log the range allocation
                if (request != null) {

                    if (request.logger != null) {
                        request.logger.log(LogLevelEnum.INFO,
                                "VARIATION_RANGE_ALLOCATION",
                                new CampaignVariationLog(campaign, variation));
                    }
                }
            }
        } else {
            // For other types, allocate variation ranges based on bucket sizes
            int currentOffset = 0;

            // Iterate over each variation and assign ranges
            for (Variation variation : campaign.getVariations()) {

                int rangeSize = assignRange(variation, currentOffset);
                currentOffset += rangeSize;

                // Log the range allocation
                if (request != null) {

                    if (request.logger != null) {
                        request.logger.log(LogLevelEnum.INFO,
                                "VARIATION_RANGE_ALLOCATION",
                                new VariationRangeLog(campaign, variation));
                    }

                }

            }
        }
    }

    /**
     * Allocate variation ranges for a list of variations.
     *
     * @param variations The list of variations to allocate ranges for.
     */
    public final void allocateVariationRanges(List<Variation> variations) {
        // Produces the same cumulative ranges as assignRange but logs nothing.
        int currentOffset = 0;
        Iterator<Variation> iterator = variations.iterator();

        while (iterator.hasNext()) {
            Variation variation = iterator.next();

            // Convert weight to bucket counts and assign them to allocate the range for the variation
            int bucketCount = weightToBuckets(variation.getWeight());

            // Assign start and end ranges for the variation
            if (bucketCount > 0) {
                variation.setStartRangeVariation(currentOffset + 1);
                variation.setEndRangeVariation(currentOffset + bucketCount);
            } else {
                variation.setStartRangeVariation(-1);
                variation.setEndRangeVariation(-1);
            }

            // Update current offset for the next variation
            currentOffset += bucketCount;
        }
    }

}
