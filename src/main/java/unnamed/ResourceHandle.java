/*
 * Something that can be closed through one no-argument close method.
 */
package unnamed;

public interface ResourceHandle {
    void close();
}
