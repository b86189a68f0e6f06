/*
 * Tree decoder over a single SerializedValue: it pushes the lone tag primitive, reports element
 * index 0 for every descriptor, and serves the value only for that tag.
 */
package unnamed;

/** Decoder input that only serves a single primitive element under the "primitive" tag. */
public final class PrimitiveTypeDescriptor extends AbstractTreeDecoder {
   public final SerializedValue elementType;

   public PrimitiveTypeDescriptor(final Json2 json, final SerializedValue elementType, final String discriminator,
       final int mask, final DefaultConstructorMarker cm) {
      // Bit value 4 in mask means the discriminator was left out, so null is used instead; for
      // example, mask 4 gives null, while mask 0 keeps the given string.
      this(json, elementType, (mask & 4) != 0 ? null : discriminator);
   }

   public PrimitiveTypeDescriptor(final Json2 json, final SerializedValue elementType, final String discriminator) {
      super(json, elementType, discriminator, null);
      this.elementType = elementType;
      pushTag("primitive");
   }

   @Override
   public SerializedValue getValue() {
      return (SerializedValue)this.elementType;
   }

   @Override
   public int decodeElementIndex(SerialDescriptor descriptor) {
      return 0;
   }

   @Override
   public SerializedValue currentElement(String tag) {
      if (tag == "primitive") {
         return (SerializedValue)this.getValue();
      } else {
         Require.fail("This input can only handle primitives with 'primitive' tag");
         return null;
      }
   }
}
