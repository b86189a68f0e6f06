/*
 * Configures and starts the MoEngage SDK from a held CoreServicesConfig and a set of registered
 * configurators. Callers add configurators with withSdkConfig and set or mutate the config before
 * initialize, since initialize reads both once. initialize only logs unless the MoEngage config is
 * present and valid; otherwise it builds the SDK builder, lets each configurator adjust it in
 * registration order, initializes the default instance, and then notifies every configurator.
 * registerListener forwards identity changes to the same configurators.
 */
package unnamed;

import android.app.Application;

import com.moengage.core.MoEngage;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.MoEngageEnvironmentConfig;
import com.moengage.core.exceptions.SdkNotInitializedException;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.LinkedHashSet;
import java.util.Set;

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger;
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.StringExtensionsKt;
import sg.com.selsadex.platform.android.coreservices.config.CoreServicesConfig;
import sg.com.selsadex.platform.android.coreservices.config.MoEngageConfig;

public final class CoreServicesImpl implements CoreServices {
    /**
     * Insertion-ordered, so configurators touch the builder and receive callbacks in the order
     * added; adding an equal configurator again has no effect.
     */
    public final Set configurators;
    /**
     * Starts as a default CoreServicesConfig; setConfig replaces it and updateConfig mutates it in
     * place.
     */
    public CoreServicesConfig config;

    public final AndroidLogger logger;

    public static final CoreServicesImpl.Companion Companion = new CoreServicesImpl.Companion((DefaultConstructorMarker)null);

    @Override
    public CoreServices withSdkConfig(CoreServicesConfigurator configurator) {
        // getClass() here only forces a NullPointerException for a null argument, before anything
        // is added to the set.
        configurator.getClass();
        this.configurators.add(configurator);
        return (CoreServices)this;
    }

    @Override
    public void registerListener(MoEngageIdentity identity) {
        identity.getClass();
        this.logger.withTag("CoreServices").debug("Notifying configurators of MoEngage identity change");
        // Nothing is registered here; each configurator is told of the identity synchronously.
        Iterator iterator = this.configurators.iterator();

        while(iterator.hasNext()) {
            CoreServicesConfigurator it = (CoreServicesConfigurator)iterator.next();
            it.onMoEngageIdentityChanged(identity);
        }

    }

    @Override
    public void initialize(Application application) throws SdkNotInitializedException {
        application.getClass();
        MoEngageConfig moEngageConfig = this.config.getMoEngageConfig();
        if (moEngageConfig == null) {
            this.logger.withTag("CoreServices").debug(StringExtensionsKt.singleLine("\n                MoEngage not initialized since MoEngageConfig is either invalid or not provided\n                "));
        } else {

            // A present but invalid config takes the same log-and-skip path as a missing one.
            MoEngageConfig config = moEngageConfig.isValid() ? moEngageConfig : null;
            if (config == null) {
                this.logger.withTag("CoreServices").debug(StringExtensionsKt.singleLine("\n                MoEngage not initialized since MoEngageConfig is either invalid or not provided\n                "));
            } else {
                this.logger.withTag("CoreServices").debug("Initializing MoEngage provider with " + config);
                MoEngage.Builder builder = (new MoEngage.Builder(application, config.getAppId(), config.getDataCenter().toSdkDataCenter(), null)).configureMoEngageEnvironment(new MoEngageEnvironmentConfig(config.getEnvironment().toSdkEnvironment()));
                // Only DEBUG builds get this log configuration; other build types keep the
                // builder's defaults.
                if (this.config.getBuildType() == CoreServicesConfig.BuildType.DEBUG) {
                    builder.configureLogs(new LogConfig(5, false));
                }

                // Configurators run before build(), so each one's changes to the builder are part
                // of the initialized instance.
                Iterator configurators = this.configurators.iterator();
                while(configurators.hasNext()) {
                    CoreServicesConfigurator it = (CoreServicesConfigurator)configurators.next();
                    this.logger.withTag("CoreServices").debug("Applying configurator " + it + " to MoEngage provider");
                    it.configureMoEngage(builder);
                }

                MoEngage.Companion.initialiseDefaultInstance(builder.build());
                // Notification happens only after the default instance is initialized, so
                // configurators can rely on it in this callback.
                Iterator it = this.configurators.iterator();

                while(it.hasNext()) {
                    ((CoreServicesConfigurator)it.next()).onMoEngageInitialized();
                }

            }
        }
    }

    public CoreServices setConfig(CoreServicesConfig config) {
        config.getClass();
        this.config = config;
        return (CoreServices)this;
    }

    @Override
    public CoreServices updateConfig(Mapper mapper) {
            mapper.getClass();
            // The mapper receives the live config object, so changes take effect only by mutating
            // it.
            mapper.invoke(this.config);
            return (CoreServices)this;
    }

    public CoreServicesImpl(AndroidLogger androidLogger) {
        androidLogger.getClass();
        this.logger = androidLogger;
        this.config = new CoreServicesConfig();
        this.configurators = (Set)(new LinkedHashSet());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
