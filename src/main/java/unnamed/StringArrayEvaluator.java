/*
 * Checks one attribute filter against a user value that holds an array of strings. It logs the
 * input and deals with a missing filter value or case flag. It then wraps each user string in a
 * TrackedString carrying the filter's case flag and applies the operator. Equality, substring,
 * prefix and suffix checks go to TrackedStringArray, while IN is computed here against the
 * filter's own array. The array filter type decides whether any or all user strings must match.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.model.AttributeFilter;
import com.moengage.condition.evaluator.internal.model.ArrayFilterType;
import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.util.ArrayList;
import java.util.List;

public final class StringArrayEvaluator implements ValueEvaluator {
    /**
     * Every log message starts with this tag.
     */
    public final String tag = "ConditionEvaluator_StringArrayEvaluator";

    @Override
    public boolean evaluate(AttributeFilter filter, SerializedValue userValue) {
        Logger logger = Logger.INSTANCE;
        // The message built by evaluationFailedMessage is logged at the start of every call, with
        // the raw user value, whatever the outcome.
        Logger.log(logger, null, null, () -> StringArrayEvaluator.evaluationFailedMessage(this, userValue), 3, null);

        // With no filter value or no case flag, the user value is never examined: only the EXISTS
        // operator gives true.
        if (filter.getValue() == null || filter.getCaseSensitive() == null) {
            Logger.log(logger, null, null, () -> StringArrayEvaluator.nullFilterMessage(this), 3, null);
            return filter.getOperator() == SupportedOperator.EXISTS;
        }

        // A negated filter uses ANY_OF, and so does a filter without an array filter type. For
        // example, negate=false with ALL_OF keeps ALL_OF.
        ArrayFilterType arrayFilterType = !filter.getNegate() && filter.getArrayFilterType() != null ? filter.getArrayFilterType() : ArrayFilterType.ANY_OF;
        Iterable userValues = SerializedValues.asArray(userValue);

        List trackedList = new ArrayList(CollectionUtils.collectionSizeOrDefault(userValues, 10));
        for (Object item : userValues) {
            // Each user item is read as a primitive, and its content is stored together with the
            // filter's case flag.
            trackedList.add(new TrackedString(SerializedValues.asPrimitive((SerializedValue) item).getContent(), filter.getCaseSensitive()));
        }

        TrackedStringArray trackedValues = new TrackedStringArray(trackedList);

        // An empty user array fails every operator. Without this check, IN with ALL_OF would
        // return true, since its loop would never exit early.
        if (trackedValues.getValues().isEmpty()) {
            Logger.log(Logger.INSTANCE, null, null, () -> StringArrayEvaluator.emptyValueMessage(this), 3, null);
            return false;
        }

        SupportedOperator operator = filter.getOperator();
        // The first four cases each read the filter value as a single primitive and normalize it
        // with the same case flag as the user strings before comparing.
        switch (operator) {
            case EQUAL_TO:
                Object other = SerializedValues.asPrimitive(filter.getValue()).getContent();
                String string = StringCase.normalize(other, filter.getCaseSensitive());
                return trackedValues.isEqualTo(string, arrayFilterType);

            case CONTAINS:
                Object other2 = SerializedValues.asPrimitive(filter.getValue()).getContent();
                String string2 = StringCase.normalize(other2, filter.getCaseSensitive());
                return trackedValues.contains(string2, arrayFilterType);

            case STARTS_WITH:
                Object other3 = SerializedValues.asPrimitive(filter.getValue()).getContent();
                String string3 = StringCase.normalize(other3, filter.getCaseSensitive());
                return trackedValues.startsWith(string3, arrayFilterType);

            case ENDS_WITH:
                Object other4 = SerializedValues.asPrimitive(filter.getValue()).getContent();
                String string4 = StringCase.normalize(other4, filter.getCaseSensitive());
                return trackedValues.endsWith(string4, arrayFilterType);

            case IN:
                SerializedValue serializedValue = filter.getValue();
                Iterable filterValues = SerializedValues.asArray(serializedValue);

                // IN expects the filter value to be an array. Each entry is normalized with the
                // case flag so the lookup below compares strings in the same form.
                List filterStrings = new ArrayList(CollectionUtils.collectionSizeOrDefault(filterValues, 10));
                for (Object filterItem : filterValues) {
                    filterStrings.add(StringCase.normalize(SerializedValues.asPrimitive((SerializedValue) filterItem).getContent(), filter.getCaseSensitive()));
                }

                // ANY_OF returns true at the first user string found in the filter list, and
                // ALL_OF returns false at the first one missing. Reaching the end is true only for
                // ALL_OF. For example, with users [a, b] and filter [a], ANY_OF returns true at a
                // and ALL_OF returns false at b.
                for (Object element : (List) trackedValues.getValues()) {
                    TrackedString trackedValue = (TrackedString) element;
                    boolean contains = filterStrings.contains(trackedValue.getValue());
                    if (contains) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true;
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false;
                    }
                }
                return arrayFilterType == ArrayFilterType.ALL_OF;

            // Operators not listed above are logged and give false.
            default:
                Logger.log(Logger.INSTANCE, null, null, () -> StringArrayEvaluator.operatorNotSupportedMessage(this), 3, null);
                return false;
        }
    }

    /**
     * Formats the start-of-evaluation line as the tag, the method name and the user value's string
     * form.
     */
    public static String evaluationFailedMessage(StringArrayEvaluator evaluator, SerializedValue userValue) {
        return evaluator.tag + " evaluate(): " + userValue;
    }

    public static String nullFilterMessage(StringArrayEvaluator evaluator) {
        return evaluator.tag + " evaluate(): filter value or caseSensitive or arrayFilterType is null";
    }

    public static String emptyValueMessage(StringArrayEvaluator evaluator) {
        return evaluator.tag + " evaluate(): tracked value is empty";
    }

    public static String operatorNotSupportedMessage(StringArrayEvaluator evaluator) {
        return evaluator.tag + " evaluate(): operator not supported";
    }
}
