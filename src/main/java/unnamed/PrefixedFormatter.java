/*
 * Gets an element name from the subclass and joins it with the current value as a prefix; a null
 * value counts as empty.
 */
package unnamed;

public abstract class PrefixedFormatter extends BaseFormatter {
  public abstract String combine(String prefix, String name);

  public abstract String formatElement(SerialDescriptor serialDesc, int index);

  public final String withPrefix(String name) {
    String value = (String) this.getValue();
    // Example: value null and name "x" pass ("", "x") to combine.
    return this.combine(value == null ? "" : value, name);
  }

  @Override
  public final String format(SerialDescriptor serialDescriptor, int index) {
    return this.withPrefix(this.formatElement(serialDescriptor, index));
  }
}
