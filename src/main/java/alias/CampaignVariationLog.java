/*
 * Builds a string-keyed map that describes one variation's range allocation and is passed to the
 * logger as the payload of a VARIATION_RANGE_ALLOCATION entry. The constructor fills it once from
 * the campaign and variation. The lookup and removal overrides return false for non-String
 * arguments instead of consulting the map.
 */
package alias;

import com.renvitor.models.Campaign;
import com.renvitor.models.Variation;

import java.util.HashMap;

public final class CampaignVariationLog extends HashMap<String, String> {
    /**
     * Copies the start and end ranges as they are at construction, so it must be built after the
     * ranges are set.
     */
    public CampaignVariationLog(Campaign campaign, Variation variation) {
        put("campaignKey", campaign.getKey());
        put("variationKey", variation.getName());
        put("variationWeight", String.valueOf(variation.getWeight()));
        put("startRange", String.valueOf(variation.getStartRangeVariation()));
        put("endRange", String.valueOf(variation.getEndRangeVariation()));
    }


    // Override and provide concrete implementations
    @Override
    public final boolean containsKey(Object key) {
        boolean notString;
        // A null key still reaches the map, but any non-String key gives false.
        if (key == null) {
            notString = false;
        } else {
            notString = !(key instanceof String);
        }

        return !notString ? super.containsKey((String) key) : false;
    }

    @Override
    public final boolean containsValue(Object value) {
        boolean notString;
        if (value == null) {
            notString = false;
        } else {
            notString = !(value instanceof String);
        }

        return !notString ? super.containsValue((String) value) : false;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        boolean keyNotString;
        boolean valueAccepted;
        if (key == null) {
            keyNotString = false;
        } else {
            keyNotString = !(key instanceof String);
        }

        if (!keyNotString) {
            if (value == null) {
                valueAccepted = true;
            } else {
                valueAccepted = value instanceof String;
            }

            if (valueAccepted) {
                return super.remove((String) key, (String) value);
            }
        }

        return false;
    }

}
