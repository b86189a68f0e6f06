/*
 * Wraps a map of string keys to values and hands equals, hashCode and toString to that map. EMPTY
 * and the no-argument constructor use an empty map. builder() returns a Builder over a map derived
 * from the instance's entries through MapsKt, and build wraps the result of MapCopies.copyOf on
 * that map in a new instance. Both iterator and toMap pass each stored value to ValueGuard.check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class Parameters implements Iterable, MappedIteratorMarker {
   public final Map entries;
   public static final Parameters EMPTY = new Parameters();
   public static final Companion Companion = new Companion(null);

   @Override
   public int hashCode() {
      return this.entries.hashCode();
   }

   @Override
   public Iterator iterator() {
      Map entries = this.entries;
      // The list is presized to the entry count, and the pairs follow the map's own iteration
      // order.
      ArrayList pairs = new ArrayList(entries.size());
      for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
         String key = (String) entry.getKey();
         ValueGuard.check(entry.getValue());
         pairs.add(ErrorPairFactory.of(key, null));
      }

      return pairs.iterator();
   }

   public final Map toMap() {
      // An empty instance returns Kotlin's empty map without touching the iterator.
      if (this.isEmpty()) {
         return MapsKt.emptyMap();
      }
      Map entries = this.entries;
      LinkedHashMap destination = new LinkedHashMap();
      Iterator iterator = entries.entrySet().iterator();
      if (iterator.hasNext()) {
         ValueGuard.check(((Map.Entry) iterator.next()).getValue());
         throw null;
      }
      return destination;
   }

   public final boolean isEmpty() {
      return this.entries.isEmpty();
   }

   public final Builder builder() {
      return new Builder(this);
   }

   @Override
   public String toString() {
      return "Parameters(entries=" + this.entries + ')';
   }

   public Parameters(Map entries) {
      this.entries = entries;
   }

   /**
    * The marker overload only forwards to the map constructor, and Builder.build calls it with a
    * null marker.
    */
   public Parameters(Map map, ConstructorMarker marker) {
      this(map);
   }

   public Parameters() {
      this(MapsKt.emptyMap());
   }

   /**
    * A static accessor for the entries field, used by Builder when it starts from an existing
    * instance.
    */
   public static final Map entriesOf(Parameters parameters) {
      return parameters.entries;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      return other instanceof Parameters && Equality.areEqual(this.entries, ((Parameters) other).entries);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }

   public static final class Builder {
      public final Map entries;

      public final Parameters build() {
         return new Parameters(MapCopies.copyOf(this.entries), null);
      }

      public Builder(Parameters parameters) {
         this.entries = MapsKt.z(Parameters.entriesOf(parameters));
      }
   }
}
