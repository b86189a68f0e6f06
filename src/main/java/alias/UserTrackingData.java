/*
 * Builds a string-keyed map of tracking data for one user and campaign: the user id, a campaign
 * key, a status name and the variation string. The key, value and removal overrides return false
 * for non-String arguments instead of querying the map.
 */
package alias;

import com.renvitor.models.Campaign;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.HashMap;

import unnamed.CampaignTypes;
import unnamed.StatusNames;
import unnamed.StringUtils;

public final class UserTrackingData extends HashMap<String, String> {


    public UserTrackingData(RenvitorUserContext context, Campaign campaign, int flagEnabled, String variationId) {
        put("userId", context.getId());
        // When StringUtils.contains matches the campaign type against CampaignTypes.getValue(2),
        // the campaign's own key is stored. Otherwise the key is built from the name, an
        // underscore and the rule key, so a campaign named checkout with rule key r1 gives
        // checkout_r1.
        put("campaignKey", StringUtils.contains(campaign.getType(), CampaignTypes.getValue(2), false, 2, null) ? campaign.getKey() : campaign.getName() + "_" + campaign.getRuleKey());
        // StatusNames turns the numeric flagEnabled code into a status label.
        put("status", StatusNames.getValue(flagEnabled));
        put("variationString", variationId);

    }

    @Override
    public final boolean containsKey(Object key) {
        boolean notString;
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
