/*
 * Builds a string map of account, user and campaign IDs, turning the numeric account and campaign
 * IDs into decimal strings.
 */
package alias;

import com.renvitor.models.Settings;

import java.util.HashMap;

public final class CampaignIdParams extends HashMap<String, String> {

    public CampaignIdParams(Settings mSettings, String userId, int campaignId) {
        this.put("accountId", String.valueOf(mSettings.getAccountId()));
        this.put("userId", userId);
        this.put("campaignId", String.valueOf(campaignId));
    }

}
