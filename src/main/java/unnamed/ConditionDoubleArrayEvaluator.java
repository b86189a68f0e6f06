/*
 * Evaluates a condition filter against a tracked attribute that holds an array. Each tracked
 * element is unwrapped into a TrackedValue and collected in a ValueArrayFilter. The operator from
 * o() then picks the comparison, and the array filter type decides whether any element or all
 * elements must match. Every unsupported or incomplete case logs a message and returns false. The
 * one exception is a missing p(), which passes only for EXISTS.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.model.ArrayFilterType;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.util.ArrayList;
import java.util.List;

public final class ConditionDoubleArrayEvaluator implements ValueEvaluator {
    public final String tag = "ConditionEvaluator_DoubleArrayEvaluator";

    @Override
    public boolean evaluate(com.moengage.condition.evaluator.internal.model.a filter, SerializedValue attributeValue) {

        Logger.log$default(Logger.INSTANCE, null, null, () -> tag + " evaluate(): " + attributeValue, 3, null);

        // With no p() there is nothing to compare against, so only the EXISTS operator can
        // succeed.
        if (filter.p() == null) {
            Logger.log$default(Logger.INSTANCE, null, null, () -> tag + " evaluate(): filter value or arrayFilterType is null", 3, null);
            return filter.o() == SupportedOperator.EXISTS;
        }

        Iterable trackedElements = ValueConverter.asIterable(attributeValue);
        // The size hint comes from the iterable when it is a collection, and falls back to 10
        // otherwise.
        ArrayList trackedValues = new ArrayList<>(IterableSizes.collectionSizeOrDefault(trackedElements, 10));
        for (SerializedValue element : (Iterable<SerializedValue>) trackedElements) {
            trackedValues.add(new TrackedValue(ValueConverter.toObject(ValueConverter.unwrap(element))));
        }
        ValueArrayFilter valueArrayFilter = new ValueArrayFilter(trackedValues);
        // An empty tracked array fails every operator that reaches this point, EXISTS included.
        if (valueArrayFilter.getValues().isEmpty()) {
            Logger.log$default(Logger.INSTANCE, null, null, () -> tag + " evaluate(): tracked value is empty", 3, null);
            return false;
        }

        SupportedOperator operator = filter.o();

        // ANY_OF is the default whenever n() is true or j() returns null. j() is used only when
        // n() is false and j() is present.
        ArrayFilterType filterType;
        if (!filter.n() && filter.j() != null) {
            filterType = filter.j();
        } else {
            filterType = ArrayFilterType.ANY_OF;
        }

        switch (operator) {
            case EQUAL_TO -> {
                return valueArrayFilter.equalTo(ValueConverter.toObject(ValueConverter.unwrap(filter.p())), filterType);
            }

            case LESS_THAN -> {
                return valueArrayFilter.lessThan(ValueConverter.toObject(ValueConverter.unwrap(filter.p())), filterType);
            }

            case GREATER_THAN -> {
                return valueArrayFilter.greaterThan(ValueConverter.toObject(ValueConverter.unwrap(filter.p())), filterType);
            }

            case BETWEEN -> {

                // BETWEEN needs both bounds: p() as the first and q() as the second.
                if (filter.q() == null) {
                    Logger.log$default(Logger.INSTANCE, null, null, () -> tag + " evaluate(): value1 can't be null for between operator", 3, null);
                    return false;
                }

                return valueArrayFilter.between(ValueConverter.toObject(ValueConverter.unwrap(filter.p())), ValueConverter.toObject(ValueConverter.unwrap(filter.q())), filterType);
            }

            // IN checks tracked elements for membership in the list built from p(). Example:
            // tracked [1, 2] against [2, 3]. Under ANY_OF, 1 misses and the loop goes on, then 2
            // hits and the result is true. Under ALL_OF, the miss on 1 returns false at once.
            case IN -> {

                Iterable filterElements = ValueConverter.asIterable(filter.p());
                ArrayList filterValues = new ArrayList<>(IterableSizes.collectionSizeOrDefault(filterElements, 10));
                for (SerializedValue element : (Iterable<SerializedValue>) filterElements) {
                    filterValues.add(ValueConverter.toObject(ValueConverter.unwrap(element)));
                }

                for (final TrackedValue trackedValue : (List<TrackedValue>) valueArrayFilter.getValues()) {

                    boolean contains = filterValues.contains(trackedValue.getValue());

                    if (contains) {
                        if (filterType == ArrayFilterType.ANY_OF) {
                            return true;
                        }
                    } else if (!contains) {
                        if (filterType == ArrayFilterType.ALL_OF) {
                            return false;
                        }
                    } else {
                        BranchGuard.unreachable();
                        return false;
                    }
                }

                // The loop finished without an early return. For ALL_OF that means no element
                // missed, so the result is true. For ANY_OF it means none matched, so the result
                // is false.
                if (filterType == ArrayFilterType.ALL_OF) {
                    return true;
                }

                return false;
            }

            default -> {
                Logger.log$default(Logger.INSTANCE, null, null, () -> tag + " evaluate(): operator not supported", 3, null);
            }
        }

        return false;
    }
}
