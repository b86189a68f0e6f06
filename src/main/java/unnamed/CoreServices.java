/*
 * Contract for a core service: initialize with an Application, which may throw
 * SdkNotInitializedException, register an identity listener, and chain configuration calls.
 */
package unnamed;

import android.app.Application;

import com.moengage.core.exceptions.SdkNotInitializedException;

public interface CoreServices {
    void initialize(Application application) throws SdkNotInitializedException;

    void registerListener(MoEngageIdentity moEngageIdentity);

    CoreServices updateConfig(Mapper config);

    CoreServices withSdkConfig(CoreServicesConfigurator coreServicesConfigurator);
}
