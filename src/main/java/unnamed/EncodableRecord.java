/*
 * Immutable log record holding a severity, body text, string attributes, a timestamp in Unix
 * nanoseconds and boolean attributes. Equality and hashing cover all five fields. The second
 * constructor takes a mask and a marker, and uses only the mask to decide whether the boolean map
 * is replaced before delegating.
 */
package unnamed;

import com.onesignal.logger.LogSeverity;

import java.util.Map;

public final class EncodableRecord {
    public final LogSeverity severity;
    public final String body;
    public final Map attributes;
    public final long timeUnixNanos;
    public final Map boolAttributes;

    public final LogSeverity getSeverity() {
        return this.severity;
    }

    public final String getBody() {
        return this.body;
    }

    public final Map getAttributes() {
        return this.attributes;
    }

    public final long getTimeUnixNanos() {
        return this.timeUnixNanos;
    }

    public final Map getBoolAttributes() {
        return this.boolAttributes;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Severity is
     * compared by reference, the timestamp with ==, and the rest through Equality.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EncodableRecord)) {
            return false;
        } else {
            EncodableRecord that = (EncodableRecord) other;
            if (this.severity != that.severity) {
                return false;
            } else if (!Equality.areEqual(this.body, that.body)) {
                return false;
            } else if (!Equality.areEqual(this.attributes, that.attributes)) {
                return false;
            } else if (this.timeUnixNanos != that.timeUnixNanos) {
                return false;
            } else {
                return Equality.areEqual(this.boolAttributes, that.boolAttributes);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the five hashes with multiplier 31, so the severity hash is weighted by 31^4.
        // Every field is non-null by construction, so none of these hashCode calls can meet null.
        return (((this.severity.hashCode() * 31 + this.body.hashCode()) * 31 + this.attributes.hashCode()) * 31 + Long.hashCode(this.timeUnixNanos)) * 31 + this.boolAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "EncodableRecord(severity=" + this.severity + ", body=" + this.body + ", attributes=" + this.attributes + ", timeUnixNanos=" + this.timeUnixNanos + ", boolAttributes=" + this.boolAttributes + ")";
    }

    public EncodableRecord(LogSeverity severity, String body, Map<String, String> attributes, long timeUnixNanos, Map<String, Boolean> boolAttributes) {
        // Each object argument is dereferenced up front, so a null fails here with
        // NullPointerException rather than later in hashCode.
        severity.getClass();
        body.getClass();
        attributes.getClass();
        boolAttributes.getClass();
        this.severity = severity;
        this.body = body;
        this.attributes = attributes;
        this.timeUnixNanos = timeUnixNanos;
        this.boolAttributes = boolAttributes;
    }

    // Bit 0x10 of the mask selects an empty map for the boolean attributes.
    public EncodableRecord(LogSeverity severity, String body, Map attributes, long timeUnixNanos, Map boolAttributes, int mask, ConstructorMarker constructorMarker) {
        // Other mask bits are ignored and the marker is never read; the remaining arguments pass
        // through unchanged.
        this(severity, body, attributes, timeUnixNanos, (mask & 0x10) != 0 ? kotlin.collections.a.i() : boolAttributes);
    }
}
