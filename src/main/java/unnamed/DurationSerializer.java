/*
 * Serializes kotlin.time.Duration values as plain strings and declares a primitive string
 * descriptor named after that type. Both serialize and deserialize go through writeDuration and
 * readDuration. On the way out, the long form taken from the Duration is written as a string; on
 * the way in, a decoded string is turned back into that long form and then wrapped as a Duration.
 */
package unnamed;

import kotlin.time.Duration;

public final class DurationSerializer implements ValueSerializer {
   public static final DurationSerializer INSTANCE = new DurationSerializer();
   public static final TypeDescriptor descriptor = new NamedPrimitiveDescriptor("kotlin.time.Duration", Kind.STRING.INSTANCE);

   @Override
   public TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(ValueEncoder encoder, Object value) {
      this.writeDuration(encoder, ((Duration) value).W());
   }

   @Override
   public Object deserialize(ValueDecoder decoder) {
      return Duration.o(this.readDuration(decoder));
   }

   public void writeDuration(ValueEncoder encoder, long value) {
      encoder.encodeString(Duration.S(value));
   }

   public long readDuration(ValueDecoder decoder) {
      return Duration.Companion.f(decoder.decodeString());
   }
}
