/*
 * Walks a list of serialized values by index, naming each element with its decimal position so
 * getValue can parse that name back into a list index. nextIndex hands out positions in order and
 * then -1.
 */
package unnamed;

public final class IndexedRowIterator extends BaseRowIterator {
   public final RetryReason items;
   public final int itemCount;
   public int position;

   public IndexedRowIterator(Json2 json, RetryReason items) {
      super(json, items, null, 4, null);
      this.items = items;
      // Size is captured once, so later growth of the list is not visited.
      this.itemCount = this.getItems().size();
      // Starting at -1 makes the first nextIndex call return 0.
      this.position = -1;
   }

   @Override
   public RetryReason getItems() {
      return this.items;
   }

   @Override
   public String getElementName(ElementDescriptor descriptor, int index) {
      return String.valueOf(index);
   }

   @Override
   public SerializedValue getValue(String key) {
      // The key must be a decimal string, otherwise NumberFormatException.
      return this.getItems().get(Integer.parseInt(key));
   }

   @Override
   public int nextIndex(ElementDescriptor descriptor) {
      int current = this.position;
      // With itemCount 3 the calls return 0, 1, 2 and then -1; an empty list returns -1 at once.
      if (current < this.itemCount - 1) {
         current = ++this.position;
         this.position = current;
         return current;
      } else {
         return -1;
      }
   }
}
