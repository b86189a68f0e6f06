/*
 * A cache that stores nothing. get always misses by returning null, and put ignores the writer
 * without calling it.
 */
package unnamed;

import java.io.File;

public class NoOpStore implements CacheBuilder {
    @Override
    public File get(CacheKey key) {
        return null;
    }

    @Override
    public void put(CacheKey key, CacheBuilder.Writer writer) {
        // Do Nothing
    }
}
