package unnamed;

import android.app.Application;

import com.moengage.core.exceptions.SdkNotInitializedException;

public interface MoEngageInitializer2 {
    /**
     * Throws SdkNotInitializedException when initialization fails.
     */
    void initialize(Application application) throws SdkNotInitializedException;

    void registerListener(MoEngageIdentity moEngageIdentity);

    /**
     * Returns an initializer so configuration calls can be chained.
     */
    MoEngageInitializer2 updateConfig(Mapper config);

    MoEngageInitializer2 withSdkConfig(CoreServicesConfigurator coreServicesConfigurator);
}
