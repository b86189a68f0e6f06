/*
 * Collects optional filters for an OpenTelemetry instrument selector and turns them into an or6
 * through or6.b. build hands lnf.a a condition that is false only when all six fields are null.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;

import java.util.Objects;

public final class InstrumentSelectorBuilder {
    public InstrumentType instrumentType;
    public String name;
    public String meterName;
    public String meterVersion;
    public String meterSchemaUrl;
    public String unit;

    public or6 build() {
        lnf.a(
                (instrumentType != null)
                        || (name != null)
                        || (meterName != null)
                        || (meterVersion != null)
                        || (meterSchemaUrl != null)
                        || (unit != null),
                "Instrument selector must contain selection criteria");
        return or6.b(instrumentType, name, meterName, meterVersion, meterSchemaUrl, unit);
    }

    /**
     * Rejects a null name with a NullPointerException; the public fields can still be set to null
     * directly.
     */
    public InstrumentSelectorBuilder setName(String name) {
        Objects.requireNonNull(name, "name");
        this.name = name;
        return this;
    }
}
