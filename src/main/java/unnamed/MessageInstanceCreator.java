/*
 * Casts the default instance to GeneratedMessageLite and returns whatever its E() call returns.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class MessageInstanceCreator implements InstanceFactory {
   @Override
   public Object newInstance(Object defaultInstance) {
      return ((GeneratedMessageLite)defaultInstance).E();
   }
}
