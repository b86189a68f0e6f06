/*
 * Contract resolving a category id to a string, given a fallback.
 */
package unnamed;

public interface StringResolver {
    String resolve(String categoryId, String fallback);
}
