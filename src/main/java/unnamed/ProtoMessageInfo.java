/*
 * Holds a protobuf message's default instance, info string and object table, and decodes a flags
 * integer from the start of info once, in the constructor. getSyntax and isMessageSetWireFormat
 * read bits of that integer: bit 1 selects proto2 ahead of bit 4 for editions, proto3 otherwise,
 * and bit 2 marks message-set wire format.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ProtoSyntax;

public final class ProtoMessageInfo implements MessageInfoProvider {
   public final androidx.datastore.preferences.protobuf.v defaultInstance;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public Object[] getObjects() {
      return this.objects;
   }

   public String getInfo() {
      return this.info;
   }

   public ProtoMessageInfo(androidx.datastore.preferences.protobuf.v defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
      // The flags are stored as a variable-length value spread over 13-bit chunks at the start of info
      char first = info.charAt(0);
      int value;
      int shift;
      int index;
      // A first char below 0xD800 is the whole value, e.g. char 5 gives flags 5, read as PROTO2
      // without message set.
      if (first < '\ud800') {
         value = first;
      } else {
         value = first & 8191;
         shift = 13;
         index = 1;

         char next;
         while(true) {
            int following = index + 1;
            next = info.charAt(index);
            if (next < '\ud800') {
               break;
            }

            // Each continuation char adds its low 13 bits; e.g. first char 0xE001 gives 1, and a
            // following char 2 adds 2 << 13 for a total of 16385.
            value |= (next & 8191) << shift;
            shift += 13;
            index = following;
         }

         // The terminating char is below 0xD800 and is added unmasked.
         value |= next << shift;
      }

      this.flags = value;
   }

   @Override
   public androidx.datastore.preferences.protobuf.v getDefaultInstance() {
      return this.defaultInstance;
   }

   @Override
   public ProtoSyntax getSyntax() {
      int currentFlags = this.flags;
      if ((currentFlags & 1) != 0) {
         return ProtoSyntax.PROTO2;
      } else {
         return (currentFlags & 4) == 4 ? ProtoSyntax.EDITIONS : ProtoSyntax.PROTO3;
      }
   }

   @Override
   public boolean isMessageSetWireFormat() {
      return (this.flags & 2) == 2;
   }
}
