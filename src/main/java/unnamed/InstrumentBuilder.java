/*
 * Collects a metric instrument's name, description, unit, type, value type and attributes, and
 * turns them into an InstrumentDescriptor on demand. That descriptor is used in three ways: build
 * creates storage for it and passes both to a caller-supplied Builder, createInstrument asks the
 * registry for an instrument, and registerCallback wraps such an instrument in a callback
 * registered with the registry. The setters return this for chaining. buildDescriptor reads the
 * current fields on every call, so later setter calls affect every descriptor built afterwards.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.InstrumentValueType;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public final class InstrumentBuilder {

  public final String name;
  public final InstrumentValueType valueType;
  public final InstrumentRegistry registry;
  /**
   * putAttributes adds to this builder, while setAttributes replaces it outright.
   */
  public InstrumentOptions.Builder attributesBuilder = InstrumentOptions.builder();
  /**
   * Description and unit are empty until set and are passed to the descriptor unchanged.
   */
  public String description = "";
  public String unit = "";
  public InstrumentType type;

  public InstrumentBuilder(String name, InstrumentType type, InstrumentValueType valueType, InstrumentRegistry registry) {
    this.name = name;
    this.type = type;
    this.valueType = valueType;
    this.registry = registry;
  }

  public SdkObservableInstrument registerCallback(InstrumentType type, Consumer buffer) {
    SdkInstrument inst = createInstrument(type);
    // Each time the registry runs this callback, the consumer gets the single instrument created
    // above.
    Runnable runnable = () -> buffer.accept(inst);
    CallbackRegistration allocation = CallbackRegistration.create(Collections.singletonList(inst), runnable);
    registry.addCallback(allocation);
    return new SdkObservableInstrument(registry, allocation);
  }

  public SdkInstrument createInstrument(InstrumentType type) {
    // Overwrites the stored type, so later build, describe and toString calls also use this type.
    this.type = type;
    InstrumentDescriptor descriptor = buildDescriptor();

    return registry.createInstrument(descriptor);
  }

  public Instrument build(Builder builder) {
    InstrumentDescriptor descriptor = buildDescriptor();
    InstrumentStorage storage = registry.createStorage(descriptor);
    return builder.create(descriptor, registry, storage);
  }

  public final InstrumentDescriptor buildDescriptor() {
    return InstrumentDescriptor.create(
        name, description, unit, this.type, valueType, this.attributesBuilder.build());
  }

  public InstrumentBuilder setAttributes(InstrumentOptions.Builder attributes) {
    this.attributesBuilder = attributes;
    return this;
  }

  public InstrumentBuilder setDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * Unlike the setters, this returns nothing and adds the keys to the current builder.
   */
  public void putAttributes(List attributeKeys) {
    this.attributesBuilder.addAll(attributeKeys);
  }

  public InstrumentBuilder setUnit(String unit) {
    this.unit = unit;
    return this;
  }

  public Object createWith(Factory factory) {
    return factory.create(registry, name, description, unit, attributesBuilder);
  }

  public String describe(String prefix) {
    return prefix + "{" + "descriptor=" + buildDescriptor() + "}";
  }

  @Override
  public String toString() {
    return describe(InstrumentBuilder.class.getSimpleName());
  }

  public interface Factory {
    Object create(
        InstrumentRegistry registry,
        String name,
        String description,
        String unit,
        InstrumentOptions.Builder attributes);
  }

  public interface Builder {
    Instrument create(InstrumentDescriptor descriptor, InstrumentRegistry registry, InstrumentStorage storage);
  }
}
