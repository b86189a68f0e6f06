/*
 * Builds a string map of which user saw which campaign and variation, keyed by user, campaign key
 * and a variation label.
 */
package alias;

import com.renvitor.models.Campaign;
import com.renvitor.models.Variation;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.HashMap;

import unnamed.CampaignTypes;
import unnamed.nw6;
import unnamed.y7e;

public final class CampaignUserParams extends HashMap<String, String> {

    public CampaignUserParams(RenvitorUserContext renvitorUserContext, Campaign mCampaign,
                              Variation variation) {
        this.put("userId", renvitorUserContext.getId());
        // Campaigns of the matched type use their own key; others combine name and rule key.
        this.put("campaignKey", y7e.I(mCampaign.getType(),
                CampaignTypes.get(2), false, 2, null)
                ? mCampaign.getKey()
                : mCampaign.getName() + "_" + mCampaign.getRuleKey());
        // A null or empty variation name gives an empty label, so the variation entry is always
        // present; otherwise the label is built from a fixed prefix and the name.
        String name = variation.getName();
        this.put("variation", name == null || name.length() <= 0 ? ""
                : nw6.j("for variation: ", variation.getName()));
    }

}
