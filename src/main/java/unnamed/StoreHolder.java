/*
 * Creates one shared StateStore, seeded by initialState, when the class is first initialized, and
 * hands it out through getStore.
 */
package unnamed;

public abstract class StoreHolder {
    public static final StateStore store;

    static {
        store = StateStores.create(null, StoreHolder::initialState, 1, null);
    }

    public static final StateStore getStore() {
        return store;
    }

    public static StoreState initialState() {
        return new StoreState(0L, null, 3, null);
    }
}
