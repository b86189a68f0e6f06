/*
 * Builds a disk cache through DiskCacheBuilder.create in the provider's directory with maxSize,
 * and returns null when the provider gives no directory or the directory can't be created.
 */
package unnamed;

import java.io.File;

public abstract class DiskCacheFactory implements CacheBuilder.Factory {

    public final DirectoryProvider directoryProvider;
    public final long maxSize;

    public DiskCacheFactory(DirectoryProvider provider, long size) {
        this.maxSize = size;
        this.directoryProvider = provider;
    }

    @Override
    public CacheBuilder build() {
        File directory = directoryProvider.getDirectory();

        if (directory == null) {
            return null;
        }
        // An existing directory skips mkdirs; a plain file at that path fails both checks.
        if (directory.isDirectory() || directory.mkdirs()) {
            return DiskCacheBuilder.create(directory, maxSize);
        }
        return null;
    }

    public interface DirectoryProvider {

        /**
         * Returns the directory for the disk cache.
         */
        File getDirectory();
    }

}
