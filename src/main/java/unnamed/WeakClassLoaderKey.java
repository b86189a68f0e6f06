/*
 * Map key for a ClassLoader: the loader is held weakly for equality, its identity hash is fixed at
 * construction, and a separate settable field keeps a strong reference.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakClassLoaderKey {

    public final WeakReference<ClassLoader> loaderRef;
    public final int identityHash;
    public ClassLoader classLoader;

    public WeakClassLoaderKey(ClassLoader loader) {
        loader.getClass();
        this.loaderRef = new WeakReference<>(loader);
        this.identityHash = System.identityHashCode(loader);
        this.classLoader = loader;
    }

    public final void setClassLoader(ClassLoader loader) {
        this.classLoader = loader;
    }

    @Override
    public boolean equals(Object other) {
        // Compares weak referents by ==, so once both loaders are cleared, two different keys
        // compare equal as null == null.
        return (other instanceof WeakClassLoaderKey) && (this.loaderRef.get() == ((WeakClassLoaderKey) other).loaderRef.get());
    }

    @Override
    public int hashCode() {
        // The identity hash is captured at construction, so it stays stable after the loader is
        // cleared.
        return this.identityHash;
    }

    @Override
    public String toString() {
        String string;
        ClassLoader classLoader = this.loaderRef.get();
        // Prints "<null>" once the loader has been cleared.
        return (classLoader == null || (string = classLoader.toString()) == null) ? "<null>" : string;
    }
}
