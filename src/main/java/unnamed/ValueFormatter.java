/*
 * A single method that renders a value as a String, given a FormatContext.
 */
package unnamed;

public interface ValueFormatter {
   public abstract String format(Object value, FormatContext context);
}
