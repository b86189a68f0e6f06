/*
 * Exposes a ConfigSource as a ConfigCarrier by holding it unchanged.
 */
package unnamed;

public final class ConfigWrapper implements ConfigCarrier {
    public final ConfigSource config;

    public ConfigWrapper(ConfigSource config) {
        this.config = config;
    }
}
