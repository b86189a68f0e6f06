/*
 * Single-method contract whose build call returns a BuildResult.
 */
package unnamed;

public interface ResultBuilder {
    BuildResult build();
}
