/*
 * Interface for items that expose a name; EMPTY is a shared instance whose getName returns null.
 */
package unnamed;

public interface NamedItem {
   NamedItem EMPTY = (NamedItem)(new NamedItem() {
      @Override
      public String getName() {
         return null;
      }
   });

   String getName();
}
