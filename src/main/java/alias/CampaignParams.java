package alias;

import com.renvitor.models.Campaign;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.HashMap;

import unnamed.CampaignTypes;
import unnamed.nw6;

/**
 * Same campaignKey rule as the other parameter maps, but with no variation entry.
 */
public final class CampaignParams extends HashMap<String, String> {

    public CampaignParams(Campaign activeCampaign, RenvitorUserContext renvitorUserContext) {
        // Campaigns of exactly the matched type use their own key; others combine name and rule key.
        this.put("campaignKey", nw6.c(activeCampaign.getType(),
                CampaignTypes.get(2))
                ? activeCampaign.getKey()
                : activeCampaign.getName() + "_" + activeCampaign.getRuleKey());
        this.put("userId", renvitorUserContext.getId());
    }

}
