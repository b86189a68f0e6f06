/*
 * Converts a buffered protobuf LogRecord, together with its resource and scope, into
 * LogRecordData. convert fills timestamps, severity, severity text and an optional body.
 * populateBuilder then adds attributes, span context, the total attribute count, resource, scope
 * and event name before build. Body values are translated recursively by convertAnyValue.
 */
package unnamed;

import io.opentelemetry.api.logs.Severity;
import io.opentelemetry.diskbuffering.proto.common.v1.AnyValue;
import io.opentelemetry.diskbuffering.proto.common.v1.ArrayValue;
import io.opentelemetry.diskbuffering.proto.common.v1.KeyValue;
import io.opentelemetry.diskbuffering.proto.common.v1.KeyValueList;
import io.opentelemetry.diskbuffering.proto.logs.v1.LogRecord;
import io.opentelemetry.diskbuffering.proto.logs.v1.SeverityNumber;

import java.util.stream.Collectors;

import okio.ByteString;

public final class LogRecordConverter {
    public static final LogRecordConverter INSTANCE = new LogRecordConverter();

    public static void populateBuilder(LogRecord logRecord, LogRecordDataImpl.Builder builder, ResourceInfo resource, ScopeInfo scope) {
        KeyValueSet attributes = AnyValueConverter.getInstance().toAttributes(logRecord.attributes);
        builder.setAttributes(attributes);
        builder.setSpanContext(SpanContexts.create(ObjectMapper.getInstance().toHexId(logRecord.trace_id), ObjectMapper.getInstance().toHexId(logRecord.span_id), ByteValueFactory.toByteValue(logRecord.flags), TraceStates.getDefault()));
        // The total counts kept plus dropped attributes: 5 converted attributes and a dropped
        // count of 3 give 8.
        builder.setTotalAttributeCount(logRecord.dropped_attributes_count + attributes.size());
        builder.setResource(resource);
        builder.setScope(scope);
        builder.setEventName(logRecord.event_name);
    }

    /**
     * Checks the variant fields in a fixed order (string, int, double, bool, bytes, key-value
     * list, array) and converts the first non-null one, so if several are set only the earliest in
     * that order is used. Lists and arrays recurse into their elements. If none is set it calls
     * Require.fail and yields null only if that returns.
     */
    public static BodyValue convertAnyValue(AnyValue anyValue) {
        String str = anyValue.string_value;
        if (str != null) {
            return BodyValue.of(str);
        }
        Long l = anyValue.int_value;
        if (l != null) {
            return BodyValue.of(l.longValue());
        }
        Double d = anyValue.double_value;
        if (d != null) {
            return BodyValue.of(d.doubleValue());
        }
        Boolean bool = anyValue.bool_value;
        if (bool != null) {
            return BodyValue.ofBoolean(bool.booleanValue());
        }
        ByteString byteString = anyValue.bytes_value;
        if (byteString != null) {
            return BodyValue.ofBytes(byteString.L());
        }
        KeyValueList keyValueList = anyValue.kvlist_value;
        if (keyValueList != null) {
            // Collectors.toMap throws IllegalStateException if the list repeats a key, and the
            // resulting map's iteration order need not follow the list.
            return BodyValue.ofKeyValues(keyValueList.values.stream().collect(Collectors.toMap((KeyValue entry) -> entry.key, (KeyValue entry) -> convertAnyValue(entry.value))));
        }
        ArrayValue arrayValue = anyValue.array_value;
        if (arrayValue != null) {
            return BodyValue.ofArray(arrayValue.values.stream().map(element -> convertAnyValue(element)).collect(Collectors.toList()));
        }
        Require.fail("Unrecognized AnyValue type");
        return null;
    }

    public static LogRecordConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Scans linearly, matching each Severity's h() against the record's numeric value; with no
     * match it calls Failures.fail.
     */
    public static Severity toSeverity(SeverityNumber severityNumber) {
        for (Severity severity : Severity.values()) {
            if (severity.h() == severityNumber.getValue()) {
                return severity;
            }
        }
        Failures.fail();
        return null;
    }

    public LogRecordData convert(LogRecord logRecord, ResourceInfo resource, ScopeInfo scope) {
        LogRecordDataImpl.Builder builder = LogRecordDataImpl.builder();
        builder.setTimestampEpochNanos(logRecord.time_unix_nano);
        builder.setObservedTimestampEpochNanos(logRecord.observed_time_unix_nano);
        builder.setSeverity(toSeverity(logRecord.severity_number));
        builder.setSeverityText(logRecord.severity_text);
        AnyValue anyValue = logRecord.body;
        // A record without a body leaves the builder's body unset rather than setting an empty
        // value.
        if (anyValue != null) {
            builder.setBody(convertAnyValue(anyValue));
        }
        populateBuilder(logRecord, builder, resource, scope);
        return builder.build();
    }
}
