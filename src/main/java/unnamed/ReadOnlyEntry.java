/*
 * A key-value pair that implements Map.Entry but cannot be changed: setValue always throws
 * UnsupportedOperationException. equals accepts any Map.Entry whose key and value match under
 * Intrinsics.areEqual, which is null-safe. hashCode XORs the key and value hashes, with null
 * counted as 0, as the Map.Entry contract requires. Entries of other Map.Entry implementations can
 * therefore compare equal to this one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public class ReadOnlyEntry implements Map.Entry, KMappedMarker {
   public final Object key;
   public final Object value;

   public ReadOnlyEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      check: {
         if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            if (Intrinsics.areEqual(entry.getKey(), this.getKey()) && Intrinsics.areEqual(entry.getValue(), this.getValue())) {
               result = true;
               break check;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public Object getKey() {
      return this.key;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      int valueHash = 0;
      Object key = this.getKey();
      int keyHash;
      if (key != null) {
         keyHash = key.hashCode();
      } else {
         keyHash = 0;
      }

      Object value = this.getValue();
      if (value != null) {
         valueHash = value.hashCode();
      }

      // For example, key "a" and value null give "a".hashCode() ^ 0, which is just the key's hash.
      return keyHash ^ valueHash;
   }

   @Override
   public Object setValue(Object newValue) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public String toString() {
      // Prints key=value. A null on either side prints as "null".
      return this.getKey() + "=" + this.getValue();
   }
}
