/*
 * A contract for a store whose entries can be added, cleared all at once, or deleted by string
 * key.
 */
package unnamed;

public interface EntryStore {
   void addEntry(StoreEntry entry);

   void clearEntries();

   void delete(String key);
}
