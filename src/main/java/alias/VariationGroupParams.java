/*
 * Builds a string map that links a variation, through its campaign key, to a numeric group and a
 * user.
 */
package alias;

import com.renvitor.models.Variation;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.HashMap;

import unnamed.CampaignTypes;
import unnamed.y7e;

public final class VariationGroupParams extends HashMap<String, String> {

    public VariationGroupParams(Variation variation, int groupId,
                                RenvitorUserContext  renvitorUserContext) {
        // Variations of the matched type use their own key; others combine name and rule key.
        this.put("campaignKey", y7e.I(variation.getType(),
                CampaignTypes.get(2), false, 2, null)
                ? variation.getKey()
                : variation.getName() + "_" + variation.getRuleKey());
            // The group ID is stored as a decimal string, so 7 becomes "7".
            this.put("groupId", String.valueOf(groupId));
        this.put("userId", renvitorUserContext.getId());
            // The algo entry is always an empty string, so the key is present with no value.
            this.put("algo", "");
    }

}
