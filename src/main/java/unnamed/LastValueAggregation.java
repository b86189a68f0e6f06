/*
 * A stateless aggregation that is also its own AggregatorFactory, shared through INSTANCE. It
 * accepts only gauge and observable gauge instruments.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;

public final class LastValueAggregation implements Aggregation, AggregatorFactory {
  public static final Aggregation INSTANCE = new LastValueAggregation();

  /** Returns the shared {@link Aggregation} instance. */
  public static Aggregation getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean isCompatibleWithInstrument(InstrumentDescriptor samplerDescriptor) {
    InstrumentType type = samplerDescriptor.getType();
    // Any other instrument type, such as a counter or histogram, is reported as incompatible.
    return type == InstrumentType.OBSERVABLE_GAUGE || type == InstrumentType.GAUGE;
  }

  @Override
  public String toString() {
    return "LastValueAggregation";
  }
}
