/*
 * Declares a string-keyed source of Long values that accepts StoreObserver registrations.
 */
package unnamed;

public interface LongStore {

    void register(StoreObserver observer);

    Long parseLong(String key);

}
