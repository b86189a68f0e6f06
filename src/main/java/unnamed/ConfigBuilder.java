/*
 * Collects the parts of a configuration in public, mutable fields and turns them into a Config in
 * one call. Callers can replace the factory, provider, default options or settings builder before
 * calling build().
 */
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public final class ConfigBuilder {
    public static final ConfigOptions DEFAULT_OPTIONS = ConfigOptions.defaults();
    public ConfigFactory factory = ConfigFactory.getDefault();
    public ConfigProvider provider = ConfigProvider.create();
    public final IdentityHashMap sourceMap = new IdentityHashMap();
    public final List entries = new ArrayList();
    public final List pendingEntries = new ArrayList();
    public ConfigOptions defaultOptions = DEFAULT_OPTIONS;
    public SettingsBuilder defaultSettings = SettingsFactory.newBuilder();

    public Config build() {
        // The settings builder is built at this moment, so changes made to it afterwards do not
        // reach this Config. The three collections go to the constructor as they are.
        return new Config(this.pendingEntries, this.sourceMap, this.entries, this.factory, this.provider, this.defaultOptions, this.defaultSettings.build());
    }
}
