/*
 * Queues a user refresh each time a session starts. start subscribes this instance to session
 * events, and onSessionStarted calls refreshIdentity, which enqueues a RefreshUserOperation built
 * from the app ID, the identity ID and the external ID. start must run before any session event
 * can reach this instance.
 */
package unnamed;

import com.onesignal.core.internal.config.ConfigModel;
import com.onesignal.core.internal.config.ConfigModelStore;
import com.onesignal.user.internal.identity.IdentityModelStore;

public final class ForegroundIdentityRefresher implements StartableService, SessionLifecycleHandler {
    public final ApplicationService appEntryHost;
    public final ConfigModelStore configModelStore;
    public final IdentityModelStore identityModelStore;
    public final SessionService foregroundSource;
    public final OperationRepo refreshExecutor;

    public ForegroundIdentityRefresher(ApplicationService appEntryHost, SessionService foregroundSource, OperationRepo refreshExecutor, ConfigModelStore configModelStore, IdentityModelStore identityModelStore) {
        this.appEntryHost = appEntryHost;
        this.foregroundSource = foregroundSource;
        this.refreshExecutor = refreshExecutor;
        this.configModelStore = configModelStore;
        this.identityModelStore = identityModelStore;
    }

    public final void refreshIdentity() {
        // Skips the refresh while the identity still carries a local ID or the app is not in the
        // foreground. The store is read again for each field, so the values come from the model at
        // enqueue time.
        if (IdManager.INSTANCE.isLocalId(((IdentityModel) this.identityModelStore.a()).getOnesignalId()) || !this.appEntryHost.isInForeground()) {
            return;
        }
        OperationRepo.DefaultImpls.enqueue$default(this.refreshExecutor, new RefreshUserOperation(((ConfigModel) this.configModelStore.a()).getAppId(), ((IdentityModel) this.identityModelStore.a()).getOnesignalId(), ((IdentityModel) this.identityModelStore.a()).getExternalId()), false, 2, null);
    }

    @Override
    public void onSessionStarted() {
        refreshIdentity();
    }

    /**
     * Session end and activity trigger no refresh.
     */
    @Override
    public void onSessionEnded(long j) {
    }

    @Override
    public void onSessionActive() {
    }

    @Override
    public void start() {
        this.foregroundSource.subscribe(this);
    }
}
