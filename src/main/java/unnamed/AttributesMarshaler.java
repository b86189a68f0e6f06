/*
 * Encodes attribute maps as repeated key/value messages in two passes. First, sizeOfAttributes
 * walks the map, reserves a slot in the MarshalerContext for each entry, and stores that entry's
 * computed size. Then writeAttributes walks the map again, reading the sizes back through nextSize
 * to write each element's length. So the write pass must follow a size pass over the same map and
 * context, visiting entries in the same order. Values are sized and written by ValueMarshaler
 * according to the attribute's type. Nested attribute maps recurse through
 * ExtendedAttributesMarshaler, reserving and consuming their own slots in between.
 */
package unnamed;

import io.opentelemetry.api.incubator.common.ExtendedAttributeType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

public final class AttributesMarshaler implements PairMarshaler {
 public static final AttributesMarshaler INSTANCE = new AttributesMarshaler();

 /**
  * Written as the key when an attribute's key string is empty.
  */
 public static final byte[] EMPTY_BYTES = new byte[] {};

 @SuppressWarnings("IllegalCatch")
 public static void writeAttributes(
   BinaryWriter output,
   ProtoField field,
   AttributeMap attributes,
   MarshalerContext sizeContext) {
  // Any Throwable, including an IOException unwrapped below, is rethrown unchanged through
  // sneakyThrow. This lets a checked exception from the writer escape a method that declares none.
  try {
   output.writeStartRepeated(field);
   if (!attributes.isEmpty()) {
    try {
     // The forEach lambda cannot throw checked exceptions. Each IOException is therefore wrapped
     // in UncheckedIOException here and unwrapped again at the outer catch.
     attributes.forEach(
       (BiConsumer<TypedAttributeKey, Object>) (attribute, value) -> {
        try {
         // keeps the IOException handler below acceptable to the compiler
         if (false) {
          throw (IOException) null;
         }
         // Takes the next size recorded by sizeOfAttributes, which must match this entry for the
         // length prefix to be right.
         output.writeStartRepeatedElement(field, sizeContext.nextSize());
         INSTANCE.writeEntry(output, attribute, value, sizeContext);
         output.writeEndRepeatedElement();
        } catch (IOException e) {
         throw new UncheckedIOException(e);
        }
       });
    } catch (UncheckedIOException e) {
     // Rethrows the original IOException rather than the wrapper.
     throw e.getCause();
    }
   }
   output.writeEndRepeated();
  } catch (Throwable thrown) {
   throw sneakyThrow(thrown);
  }
 }

 /** Returns the serialized size, in byte, of the given attributes. */
 public static int sizeOfAttributes(
   ProtoField field,
   AttributeMap attributes,
   MarshalerContext sizeContext) {
  // An empty map reserves no slots, matching writeAttributes, which skips the per-entry loop for
  // an empty map.
  if (attributes.isEmpty()) {
   return 0;
  }

  // A one-element array, so the lambda can add to a total that is declared outside it.
  final int[] size = new int[] {0};
  attributes.forEach(
    (BiConsumer<TypedAttributeKey, Object>) (attribute, value) -> {
     // Reserving the slot before sizing the entry places it ahead of any slots its nested values
     // reserve. This is the same order in which writeAttributes reads them with nextSize.
     int messageSizeCacheIndex = sizeContext.reserveSizeSlot();

     int entrySize = INSTANCE.sizeOfEntry(attribute, value, sizeContext);

     sizeContext.setSize(messageSizeCacheIndex, entrySize);
     // Each element costs tag + length prefix + body. For example, with a one-byte tag and a
     // 10-byte entry, varintSize(10) is 1, so the element adds 12.
     size[0] += field.tagSize()
       + ProtoSizes.varintSize(entrySize) + entrySize;
    });
  return size[0];
 }

 @Override
 public int pairSize(Object field, Object obj, MarshalerContext sizeContext) {
  return sizeOfEntry((TypedAttributeKey) field, obj, sizeContext);
 }

 public int sizeOfEntry(
   TypedAttributeKey attribute, Object value, MarshalerContext sizeContext) {
  // An empty key counts 0 bytes. A KeyWithBytes key is sized from its stored bytes, and any other
  // key is sized from its string.
  int size = attribute.getKey().isEmpty()
    ? 0
    : attribute instanceof KeyWithBytes
      ? FieldSizes.sizeBytes(KeyValueFields.KEY, ((KeyWithBytes) attribute).getKeyBytes())
      : StatelessFieldSizes.sizeString(KeyValueFields.KEY,
        attribute.getKey(),
        sizeContext);
  size +=
    StatelessFieldSizes.sizePairMessage(KeyValueFields.VALUE,
      attribute,
      value,
      ValueMarshaler.INSTANCE,
      sizeContext);
  return size;
 }

 @Override
 public void writePair(BinaryWriter output, Object field, Object obj, MarshalerContext sizeContext) {
  writeEntry(output, (TypedAttributeKey) field, obj, sizeContext);
 }

 public void writeEntry(
   BinaryWriter output,
   TypedAttributeKey attribute,
   Object value,
   MarshalerContext sizeContext) {
  // The key branches mirror sizeOfEntry, so any change must be made in both places to keep sizes
  // and output in step.
  if (attribute.getKey().isEmpty()) {
   output.writeStringBytes(KeyValueFields.KEY, EMPTY_BYTES);
  } else if (attribute instanceof KeyWithBytes) {
   output.writeStringBytes(KeyValueFields.KEY, ((KeyWithBytes) attribute).getKeyBytes());
  } else {
   output.writeStringValue(KeyValueFields.KEY, attribute.getKey(), sizeContext);
  }
  // The value is written as a nested message whose content ValueMarshaler picks from the
  // attribute's type.
  output.writePairMessage(
    KeyValueFields.VALUE,
    attribute,
    value,
    ValueMarshaler.INSTANCE,
    sizeContext);
 }

 // rethrows a checked exception without declaring it
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
  // return type only lets callers write throw sneakyThrow(...).
  throw (T) thrown;
 }

 /**
  * Dispatches on the attribute's ExtendedAttributeType to size or write the value. The value
  * object is cast to the Java type that matches that enum constant.
  */
 public static class ValueMarshaler implements PairMarshaler {

  public static final ValueMarshaler INSTANCE = new ValueMarshaler();

  @Override
  public int pairSize(Object field, Object content, MarshalerContext sizeContext) {
   return sizeOfValue((TypedAttributeKey) field, content, sizeContext);
  }

  public int sizeOfValue(TypedAttributeKey field, Object content, MarshalerContext sizeContext) {
   ExtendedAttributeType type = field.getType();
   switch (type) {
    case STRING:
     return StringValueMarshaler.INSTANCE.valueSize((String) content, sizeContext);
    case BOOLEAN:
     return BooleanValueMarshaler.INSTANCE.valueSize((Boolean) content, sizeContext);
    case LONG:
     return LongValueMarshaler.INSTANCE.valueSize((Long) content, sizeContext);
    case DOUBLE:
     return DoubleValueMarshaler.INSTANCE.valueSize((Double) content, sizeContext);
    case EXTENDED_ATTRIBUTES:
     return StatelessFieldSizes.sizeObjectMessage(
       AnyValueFields.ATTRIBUTES_VALUE,
       (AttributeMap) content,
       ExtendedAttributesMarshaler.getInstance(),
       sizeContext);
    case STRING_ARRAY:
    case BOOLEAN_ARRAY:
    case LONG_ARRAY:
    case DOUBLE_ARRAY:
     // Array values take their element type from toAttributeKey(). requireNonNull throws
     // NullPointerException if that key is null.
     return StatelessFieldSizes.sizePairMessage(
       AnyValueFields.ARRAY_VALUE,
       ((AttributeKeys) Objects.requireNonNull(field.toAttributeKey())).getType(),
       (List) content,
       ArrayValueMarshaler.INSTANCE,
       sizeContext);
    default: // switch ensures all types covered, all valid types should return above
     Require.fail("Unsupported attribute type.");
     return 0;
   }
  }

  @Override
  public void writePair(
    BinaryWriter output, Object field, Object content, MarshalerContext sizeContext) {
   writeValue(output, (TypedAttributeKey) field, content, sizeContext);
  }

  public void writeValue(
    BinaryWriter output, TypedAttributeKey field, Object content, MarshalerContext sizeContext) {
   ExtendedAttributeType type = field.getType();
   // Must stay case-for-case in step with sizeOfValue, because the sizes computed there are
   // consumed while writing here.
   switch (type) {
    case STRING:
     StringValueMarshaler.INSTANCE.writeValueTo(
       output, (String) content, sizeContext);
     return;
    case BOOLEAN:
     BooleanValueMarshaler.INSTANCE.writeValueTo(
       output, (Boolean) content, sizeContext);
     return;
    case LONG:
     LongValueMarshaler.INSTANCE.writeValueTo(
       output, (Long) content, sizeContext);
     return;
    case DOUBLE:
     DoubleValueMarshaler.INSTANCE.writeValueTo(
       output, (Double) content, sizeContext);
     return;
    case EXTENDED_ATTRIBUTES:
     output.writeObjectMessage(
       AnyValueFields.ATTRIBUTES_VALUE,
       (AttributeMap) content,
       ExtendedAttributesMarshaler.getInstance(),
       sizeContext);
     return;
    case STRING_ARRAY:
    case BOOLEAN_ARRAY:
    case LONG_ARRAY:
    case DOUBLE_ARRAY:
     output.writePairMessage(
       AnyValueFields.ARRAY_VALUE,
       ((AttributeKeys) Objects.requireNonNull(field.toAttributeKey())).getType(),
       (List) content,
       ArrayValueMarshaler.INSTANCE,
       sizeContext);
     return;
    default: // switch ensures all types covered, all valid types should return above
     Require.fail("Unsupported attribute type.");
   }
  }
 }

 /**
  * Handles a nested attribute map by delegating to the static size and write routines with the
  * KeyValueListFields.VALUES field.
  */
 public static class ExtendedAttributesMarshaler implements ObjectMarshaler {

  public static final ExtendedAttributesMarshaler INSTANCE = new ExtendedAttributesMarshaler();

  public static ExtendedAttributesMarshaler getInstance() {
   return INSTANCE;
  }

  @Override
  public int size(Object extendedAttributes, MarshalerContext sizeContext) {
   return sizeOfAttributes((AttributeMap) extendedAttributes, sizeContext);
  }

  public int sizeOfAttributes(AttributeMap extendedAttributes, MarshalerContext sizeContext) {
   return AttributesMarshaler.sizeOfAttributes(
     KeyValueListFields.VALUES, extendedAttributes, sizeContext);
  }

  @Override
  public void write(
    BinaryWriter output, Object extendedAttributes, MarshalerContext sizeContext) {
   writeAttributes(output, (AttributeMap) extendedAttributes, sizeContext);
  }

  public void writeAttributes(
    BinaryWriter output,
    AttributeMap extendedAttributes,
    MarshalerContext sizeContext) {
   AttributesMarshaler.writeAttributes(output,
     KeyValueListFields.VALUES,
     extendedAttributes,
     sizeContext);
  }
 }
}
