/*
 * Supplies ModelStore with models built on demand: C invokes the stored Function0 for a fresh
 * Model and, when the payload is not null, hands it to that model's n0 before returning it. The
 * factory is stored before p() runs.
 */
package unnamed;

import com.onesignal.common.modeling.Model;
import com.onesignal.common.modeling.ModelStore;

import org.json.JSONException;
import org.json.JSONObject;

public class FactoryModelStore extends ModelStore {

    public final Function0 modelFactory;

    // Constructor with nullable params
    public FactoryModelStore(Function0 modelFactory, String tag, ModelSerializer namingStrategy) {
        super(tag, namingStrategy);
        this.modelFactory = modelFactory;
        p();
    }

    // Constructor with default parameters for nullable params
    public FactoryModelStore(Function0 modelFactory, String tag, ModelSerializer namingStrategy, int flags, DefaultConstructorMarker marker) {
        // Bit 2 of flags replaces tag with null and bit 4 replaces namingStrategy with null, so
        // flags 6 passes both as null; the marker is ignored.
        this(modelFactory, (flags & 2) != 0 ? null : tag, (flags & 4) != 0 ? null : namingStrategy);
    }

    @Override
    public Model C(JSONObject payload) throws JSONException {
        Model result = (Model) this.modelFactory.invoke();
        if (payload != null) {
            result.n0(payload);
        }
        return result;
    }
}
