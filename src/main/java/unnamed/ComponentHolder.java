/*
 * Exposes one LocaleProvider, created by LocaleProviders.create when the class initialises and
 * shared by all callers.
 */
package unnamed;

public abstract class ComponentHolder {
    public static final LocaleProvider instance = LocaleProviders.create();

    public static final LocaleProvider getInstance() {
        return instance;
    }
}
