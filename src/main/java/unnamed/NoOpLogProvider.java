/*
 * Log provider that records nothing: getNoOpBuilder always returns the same shared builder, whose
 * setters ignore their arguments and return the builder itself so calls still chain, and whose
 * emit does nothing. The provider and builder are each held in a static field and shared across
 * all callers.
 */
package unnamed;

import io.opentelemetry.api.logs.Severity;

import java.time.Instant;

public class NoOpLogProvider implements LogRecordSource {
    public static final LogRecordSource INSTANCE = new NoOpLogProvider();
    public static final LogEntryBuilder NOOP_BUILDER = new NoOpLogRecordBuilder();

    public static LogRecordSource getInstance() {
        return INSTANCE;
    }

    @Override
    public LogEntryBuilder getNoOpBuilder() {
        return NOOP_BUILDER;
    }

    public static final class NoOpLogRecordBuilder implements LogEntryBuilder {
        public NoOpLogRecordBuilder() {}

        @Override
        public LogEntryBuilder setAttribute(AttributeKeys key, Object value) {
            return this;
        }

        @Override
        public LogEntryBuilder setText(String name) {
            return this;
        }

        @Override
        public LogEntryBuilder setSeverity(Severity severity) {
            return this;
        }

        @Override
        public LogEntryBuilder setTimestamp(Instant instant) {
            return this;
        }

        @Override
        public void emit() {}
    }
}
