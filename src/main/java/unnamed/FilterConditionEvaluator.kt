/*
 * Decides whether one attribute filter holds against a map of tracked attributes. evaluate4 reads
 * filterMap[filter.m()], picks a type-specific evaluator from filter.l(), then inverts the outcome
 * when filter.n() is true. A null map or a missing value returns before any evaluator is built.
 */
package unnamed

import com.moengage.condition.evaluator.internal.model.SupportedDataType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.model.a

internal class FilterConditionEvaluator(
    private val filter: a,
) {
    private val tag = "ConditionEvaluator_FilterConditionEvaluator"

    fun evaluate4(filterMap: AttributeMap?): Boolean {
        Logger2.log { "$tag evaluate(): $filterMap" }

        if (filterMap == null) {
            Logger2.log { "$tag evaluate(): tracked attribute filter null with negate ${filter.n()}" }
            return filter.n()
        }

        val filterValue = filterMap[filter.m()]

        if (filterValue == null) {
            Logger2.log { "$tag evaluate(): no value exist for ${filter.m()}" }
            // The result is true only when filter.o() is EXISTS and filter.n() is true, and every
            // other missing-value case is false.
            return filter.o() == SupportedOperator.EXISTS && filter.n()
        }

        var isFilterSatisfied: Boolean = false
        // When filter.l() is null no evaluator runs and the flag stays false, so the result then
        // equals filter.n().
        filter.l()?.let {
            isFilterSatisfied = getValueEvaluator(it).evaluate(filter, filterValue)
        }
        Logger2.log { "$tag evaluate(): isFilterSatisfied = $isFilterSatisfied, negate = ${filter.n()}" }
        return if (filter.n()) {
            !isFilterSatisfied
        } else {
            isFilterSatisfied
        }
    }

    /**
     * The when is exhaustive over SupportedDataType, so a new data type fails compilation here
     * until it is mapped, and a new evaluator is created on each call.
     */
    private fun getValueEvaluator(dataType: SupportedDataType): ValueEvaluator {
        return when (dataType) {
            SupportedDataType.STRING -> StringEvaluator()
            SupportedDataType.BOOL -> BooleanEvaluator()
            SupportedDataType.DOUBLE -> DoubleConditionEvaluator()
            SupportedDataType.ARRAY_STRING -> StringArrayEvaluator()
            SupportedDataType.ARRAY_DOUBLE -> ConditionDoubleArrayEvaluator()
            SupportedDataType.DATE -> DateEvaluator()
        }
    }
}
