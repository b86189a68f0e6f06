/*
 * Immutable log entry holding a severity, a message body, a string attribute map, a boolean
 * attribute map and an optional timestamp in nanoseconds. A second constructor fills defaults
 * chosen by a bit mask. Equality, hashing and text form all use these five fields.
 */
package unnamed;

import com.onesignal.logger.LogSeverity;

import java.util.Map;

public final class LogRecord2 {
    public final LogSeverity severity;
    public final String body;
    public final Map attributes;
    public final Map boolAttributes;
    public final Long timestampNanos;

    public LogRecord2(final LogSeverity severity, final String body,
            final Map<String, String> attributes, final Map<String, Boolean> boolAttributes, final Long timestampNanos) {
        this.severity = severity;
        this.body = body;
        this.attributes = attributes;
        this.boolAttributes = boolAttributes;
        this.timestampNanos = timestampNanos;
    }

    /**
     * Bit 4 replaces attributes and bit 8 replaces boolAttributes with the map from
     * kotlin.collections.a.i(), and bit 16 sets the timestamp to null. Severity and body are
     * always taken as passed. For example, mask 20 (16 + 4) resets attributes and the timestamp
     * but keeps boolAttributes.
     */
    public LogRecord2(LogSeverity severity, String body, Map attributes, Map boolAttributes, Long timestampNanos, int defaultsMask, DefaultConstructorMarker marker) {
        this(severity, body,
                (defaultsMask & 4) != 0 ? kotlin.collections.a.i() : attributes,
                (defaultsMask & 8) != 0 ? kotlin.collections.a.i() : boolAttributes,
                (defaultsMask & 16) != 0 ? null : timestampNanos);
    }

    public final Map getAttributes() {
        return this.attributes;
    }

    public final String getBody() {
        return this.body;
    }

    public final Map getBoolAttributes() {
        return this.boolAttributes;
    }

    public final LogSeverity getSeverity() {
        return this.severity;
    }

    public final Long getTimestampNanos() {
        return this.timestampNanos;
    }

    @Override
    public String toString() {
        return "LogRecord(severity=" + this.severity + ", body=" + this.body + ", attributes=" + this.attributes + ", boolAttributes=" + this.boolAttributes + ", timestampNanos=" + this.timestampNanos + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order. Severity, body and both
        // maps must be non-null here, while a null timestamp counts as 0.
        var severityHash = this.severity.hashCode() * 31;
        return ((((severityHash + this.body.hashCode()) * 31 + this.attributes.hashCode()) * 31 + this.boolAttributes.hashCode()) * 31 + (this.timestampNanos == null ? 0 : this.timestampNanos.hashCode()));
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof LogRecord2) {
                LogRecord2 record = (LogRecord2)other;
                // Severity is compared by reference. The other fields go through
                // Intrinsics.areEqual, so two null timestamps count as equal.
                if (this.severity != record.severity) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.body, record.body)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.attributes, record.attributes)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.boolAttributes, record.boolAttributes)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.timestampNanos, record.timestampNanos)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        // Reached when the argument is this same object or when every field check has passed.
        return true;
    }
}
