/*
 * Builds a map from a stored record and a user context, taking the campaign key from the stored
 * experiment key instead of from a campaign object.
 */
package alias;

import com.renvitor.models.Storage;
import com.renvitor.models.user.RenvitorUserContext;

import java.util.HashMap;

public final class ExperimentStorageParams extends HashMap<String, String> {

    public ExperimentStorageParams(Storage storage,
                                   RenvitorUserContext renvitorUserContext) {
        this.put("campaignKey", storage.getExperimentKey());
        this.put("userId", renvitorUserContext.getId());
    }

}
