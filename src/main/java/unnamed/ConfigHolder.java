/*
 * Wraps a ConfigSource so that it can be passed as a ProcessingInput, and returns it unchanged
 * from getSource.
 */
package unnamed;

public final class ConfigHolder implements ProcessingInput {
   public final ConfigSource source;

   public final ConfigSource getSource() {
      return this.source;
   }

   public ConfigHolder(ConfigSource source) {
      this.source = source;
   }
}
