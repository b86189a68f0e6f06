/*
 * A polymorphic serializer singleton for kotlinx.datetime.b, using the serial name
 * kotlinx.datetime.DateTimeUnit and three registered subclasses, each paired with its own
 * serializer. All work goes to a LazyDescriptor held in descriptorLazy. deserialize, serialize and
 * getDescriptor each reach it through getDescriptorInstance, so whichever runs first triggers its
 * construction.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

public final class DateTimeUnitSerializer extends PolymorphicSerializerBase {
    public static final DateTimeUnitSerializer INSTANCE = new DateTimeUnitSerializer();
    public static final kotlin.Lazy descriptorLazy;

    static {
        // PUBLICATION mode lets concurrent first callers each run createDescriptor, but only one
        // result is stored and returned to all of them.
        descriptorLazy = kotlin.b.b(LazyThreadSafetyMode.PUBLICATION, DateTimeUnitSerializer::createDescriptor);
    }

    public static LazyDescriptor createDescriptor() {
        // The subclass array and the serializer array are matched by position, so the day-, month-
        // and time-based entries must stay in the same order in both.
        return new LazyDescriptor("kotlinx.datetime.DateTimeUnit", Reflection.b(kotlinx.datetime.b.class), new KClass[]{Reflection.b(kotlinx.datetime.b.c.class), Reflection.b(kotlinx.datetime.b.d.class), Reflection.b(kotlinx.datetime.b.e.class)}, new KSerializer[]{DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE});
    }

    @Override
    public DeserializationStrategy deserialize(CompositeDecoder decoder, String string) {
        decoder.getClass();
        return this.getDescriptorInstance().deserialize(decoder, string);
    }

    @Override
    public SerializationStrategy serialize(Encoder objectEncoder, Object object) {
        // The cast throws ClassCastException if object is not a kotlinx.datetime.b.
        return serializeUnit(objectEncoder, (kotlinx.datetime.b) object);
    }

    @Override
    public KClass getSerializedClass() {
        return Reflection.b(kotlinx.datetime.b.class);
    }

    private final LazyDescriptor getDescriptorInstance() {
        return (LazyDescriptor)descriptorLazy.getValue();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.getDescriptorInstance().getDescriptor();
    }

    public SerializationStrategy serializeUnit(Encoder objectEncoder, kotlinx.datetime.b unit) {
        objectEncoder.getClass();
        unit.getClass();
        return getDescriptorInstance().serialize(objectEncoder, unit);
    }
}
