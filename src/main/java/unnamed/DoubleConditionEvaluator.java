/*
 * Decides whether a serialized numeric value satisfies an attribute filter by converting both
 * sides to doubles and applying the filter's operator. A null filter value short-circuits to an
 * existence test, while BETWEEN reads a second bound and IN reads an array of candidates. Each
 * step logs through Logger2, and the static helpers build the message text inside lambdas handed
 * to the logger.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.model.SupportedOperator;

import java.util.Iterator;

public final class DoubleConditionEvaluator implements ValueEvaluator {
    public final String tag = "ConditionEvaluator_DoubleEvaluator";

    public static String operatorNotSupportedMessage(
            DoubleConditionEvaluator evaluator) {
        return evaluator.tag + " evaluate(): operator not supported";
    }

    public static String evaluationMessage(
            DoubleConditionEvaluator evaluator, SerializedValue value) {
        return evaluator.tag + " evaluate(): " + value;
    }

    public static String betweenNullMessage(
            DoubleConditionEvaluator evaluator) {
        return evaluator.tag + " evaluate(): value1 can't be null for between operator";
    }

    public static String nullFilterMessage(DoubleConditionEvaluator evaluator) {
        return evaluator.tag + " evaluate(): filter value is null";
    }

    @Override
    public boolean evaluate(com.moengage.condition.evaluator.internal.model.a attributeFilter, SerializedValue value) {
        attributeFilter.getClass();
        value.getClass();
        Logger2 logger = Logger2.INSTANCE;
        Logger2.log(logger, null, null, () -> evaluationMessage(this, value), 3, null);
        // A null p() leaves nothing to compare against, so the result is true only when o() is
        // EXISTS and false for every other operator.
        if (attributeFilter.p() == null) {
            Logger2.log(logger, null, null, () -> nullFilterMessage(this), 3, null);
            return attributeFilter.o() == SupportedOperator.EXISTS;
        }
        // The checked value is converted once and reused by every comparison below.
        DoubleComparison comparator = new DoubleComparison(SerializedValues.asDouble(SerializedValues.asPrimitive(value)));
        SupportedOperator operator = attributeFilter.o();
        switch (operator) {
            case EQUAL_TO:
                return comparator.isEqualTo(SerializedValues.asDouble(SerializedValues.asPrimitive(attributeFilter.p())));
            case LESS_THAN:
                return comparator.isLessThan(SerializedValues.asDouble(SerializedValues.asPrimitive(attributeFilter.p())));
            case GREATER_THAN:
                return comparator.isGreaterThan(SerializedValues.asDouble(SerializedValues.asPrimitive(attributeFilter.p())));
            case BETWEEN:
                // BETWEEN needs both p() and q(); with q() null it logs and returns false instead
                // of comparing against half a range.
                if (attributeFilter.q() == null) {
                    Logger2.log(logger, null, null, () -> betweenNullMessage(this), 3, null);
                    return false;
                }
                return comparator.isBetween(
                        SerializedValues.asDouble(SerializedValues.asPrimitive(attributeFilter.p())),
                        SerializedValues.asDouble(SerializedValues.asPrimitive(attributeFilter.q())));
            case IN:
                // p() must hold an array here; each element is converted and matched by exact
                // double equality, so 1.0 matches 1 but 0.1 + 0.2 does not match 0.3, and an empty
                // array gives false.
                Iterator iterator = SerializedValues.asArray(attributeFilter.p()).iterator();
                while (iterator.hasNext()) {
                    if (SerializedValues.asDouble(SerializedValues.asPrimitive((SerializedValue) iterator.next()))
                            == comparator.getValue().doubleValue()) {
                        return true;
                    }
                }
                return false;
            // Operators without a case here, including EXISTS when a filter value is present, are
            // logged and treated as not matching.
            default:
                Logger2.log(logger, null, null, () -> operatorNotSupportedMessage(this), 3, null);
                return false;
        }
    }
}
