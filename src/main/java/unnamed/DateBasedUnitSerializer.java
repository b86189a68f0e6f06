/*
 * Singleton polymorphic serializer for the base type kotlinx.datetime.b.b_2. It routes both
 * encoding and decoding to a LazyDescriptor that links two subclasses to DayBasedUnitSerializer
 * and MonthBasedUnitSerializer. That descriptor is built once, on first use of any method, and
 * every method reaches it through getDescriptorDelegate.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

public final class DateBasedUnitSerializer extends PolymorphicSerializerBase {

    public static final DateBasedUnitSerializer INSTANCE = new DateBasedUnitSerializer();

    /**
     * PUBLICATION mode lets concurrent first accesses each run createSerializer, but they all end
     * up using one published result. Since the builder only creates objects, an extra run wastes
     * work and changes nothing else.
     */
    public static final Lazy descriptorLazy =
            kotlin.b.b(LazyThreadSafetyMode.PUBLICATION, DateBasedUnitSerializer::createSerializer);

    public static LazyDescriptor createSerializer() {
        KClass kClass = ReflectionUtils.getKClass(kotlinx.datetime.b.b_2.class);
        // This array pairs by position with the serializer array below: c goes with
        // DayBasedUnitSerializer and d with MonthBasedUnitSerializer. Reordering one array without
        // the other mismatches them.
        KClass[] kClassArr = {
                ReflectionUtils.getKClass(kotlinx.datetime.b.c.class),
                ReflectionUtils.getKClass(kotlinx.datetime.b.d.class)
        };
        return new LazyDescriptor(
                "kotlinx.datetime.DateTimeUnit.DateBased",
                kClass,
                kClassArr,
                new KSerializer[]{DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE});
    }

    public final LazyDescriptor getDescriptorDelegate() {
        return (LazyDescriptor) descriptorLazy.getValue();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return getDescriptorDelegate().getDescriptor();
    }

    @Override
    public DeserializationStrategy findDeserializer(CompositeDecoder decoder, String paramString) {
        return getDescriptorDelegate().findDeserializer(decoder, paramString);
    }

    @Override
    public SerializationStrategy findSerializer(Encoder encoder, Object value) {
        // The cast throws ClassCastException for values that are not of the base type.
        return encodeValue(encoder, (kotlinx.datetime.b.b_2) value);
    }

    @Override
    public KClass getBaseClass() {
        // Repeats the base class given to the descriptor in createSerializer; the two must name
        // the same class.
        return ReflectionUtils.getKClass(kotlinx.datetime.b.b_2.class);
    }

    public SerializationStrategy encodeValue(Encoder encoder, kotlinx.datetime.b.b_2 value) {
        return getDescriptorDelegate().findSerializer(encoder, value);
    }
}
