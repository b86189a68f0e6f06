/*
 * Turns property changes on identity records into queued operations. A property set to a String
 * becomes a set-identity operation, and any other new value becomes a remove-identity operation.
 * Both carry the app ID read from the current config model together with the record's OneSignal ID
 * and external ID. The whole-model path returns null.
 */
package unnamed;

import com.onesignal.common.modeling.Model;
import com.onesignal.core.internal.config.ConfigModel;
import com.onesignal.core.internal.config.ConfigModelStore;
import com.onesignal.user.internal.identity.IdentityModelStore;

public final class IdentityOperationFactory extends ModelStoreListenerBase {
    public final ConfigModelStore configModelStore;

    public IdentityOperationFactory(IdentityModelStore store, OperationQueue repo, ConfigModelStore configModelStore) {
        super(store, repo);
        store.getClass();
        repo.getClass();
        configModelStore.getClass();
        this.configModelStore = configModelStore;
    }

    @Override
    public PendingOperation getModelOperation(Model model) {
        return createOperation((IdentityRecord) model);
    }

    @Override
    public PendingOperation getChangeOperation(Model model, String str, String str2, Object obj, Object obj2) {
        return createOperationFor((IdentityRecord) model, str, str2, obj, obj2);
    }

    public PendingOperation createOperation(IdentityRecord model) {
        model.getClass();
        // Returns null whatever the model holds, after checking that the model is non-null.
        return null;
    }

    public PendingOperation createOperationFor(IdentityRecord model, String path, String property, Object oldValue, Object newValue) {
        model.getClass();
        path.getClass();
        property.getClass();
        // The instanceof test already rules out null, so a null, a number or any other non-String
        // value takes the remove branch; a new value of 42, for example, yields a
        // RemoveIdentityOperation.
        if (newValue != null && (newValue instanceof String)) {
            return new SetIdentityOperation(((ConfigModel) configModelStore.a()).getAppId(), model.getOnesignalId(), model.getExternalId(), property, (String) newValue);
        }
        return new RemoveIdentityOperation(((ConfigModel) configModelStore.a()).getAppId(), model.getOnesignalId(), model.getExternalId(), property);
    }
}
