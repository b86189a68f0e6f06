/*
 * Keeps the RoomDatabase passed to its constructor. The companion's emptyList returns the result
 * of ListUtils.emptyList() and does not use any database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.List;

public final class RoomBackedStore implements RoomStoreBase {
   public static final RoomBackedStore.Companion Companion = new RoomBackedStore.Companion((DefaultConstructorMarker)null);
   public final RoomDatabase database;

   public RoomBackedStore(RoomDatabase database) {
      super();
      this.database = database;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Reachable without an instance through the static Companion field.
       */
      public final List emptyList() {
         return ListUtils.emptyList();
      }
   }
}
