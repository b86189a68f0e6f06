/*
 * Evaluates a campaign's filter tree against a tracked event's attributes and answers whether the
 * event matches. evaluateFilters walks a group's "filters" array and combines the results under
 * the group's "filter_operator". evaluateFilter handles a nested entry: with "data_type" it pulls
 * out the named attribute and re-runs the group on each item, and otherwise on the same
 * attributes. The two methods call each other, so the nesting depth follows the campaign JSON.
 */
package unnamed

import com.moengage.condition.evaluator.LogLevel
import com.moengage.condition.evaluator.internal.model.SupportedFilterOperator

internal class ConditionEvaluator {

    internal val tag: String = "ConditionEvaluator_ConditionEvaluator"

    private fun filtersSuccessMessage() = "$tag evaluateFilters(): success"

    private fun filtersEvaluationMessage(
        campaignFilter: AttributeMap,
        trackedEventAttributes: AttributeMap,

        ) = "$tag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttributes"

    private fun noMatchingAttributeMessage() = "$tag evaluateFilters(): failed, no matching attribute"

    private fun conditionEvaluationMessage(
        campaignFilter: AttributeMap,
        trackedEventAttributes: AttributeMap
    ) =
        "$tag evaluate(): campaignFilterCondition = $campaignFilter, trackedEventAttributes = $trackedEventAttributes"

    private fun evaluateMessage() = "$tag evaluate(): "

    private fun evaluationResultMessage(
        filters: RetryReason,
        conditionMatch: Boolean
    ) = "$tag evaluate(): evaluation success? ${filters.isEmpty() || conditionMatch}"

    internal fun noCampaignFilterMessage() = "$tag evaluate(): no campaign filter available"

    internal fun orSuccessMessage() = "$tag evaluate(): success for OR condition"

    internal fun andFailureMessage() = "$tag evaluate(): Failure for AND condition"
    /**
     * Checks the filter based on trackedEventAttributes
     *
     * @param campaignFilter AttributeMap
     * @param trackedEventAttributes AttributeMap
     * @Return valid condition
     */
    internal fun evaluateFilters(
        campaignFilter: AttributeMap,
        trackedEventAttributes: AttributeMap
    ): Boolean {
        EvaluatorLogger.log { conditionEvaluationMessage(campaignFilter, trackedEventAttributes) }
        // Holds only the latest condition's result, and the operator check after each condition
        // decides whether to stop early.
        var conditionMatch = false
        return try {
            campaignFilter["filters"]?.
                getArray?.
                let { conditionList ->
                    conditionList.forEach { element ->
                        val condition = element.getObject
                        // An entry with its own "filter_operator" is a nested group and recurses
                        // through evaluateFilter. Any other entry is decoded as a single condition
                        // and checked by FilterConditionEvaluator.
                        conditionMatch = if (condition.containsKey("filter_operator")) {
                            evaluateFilter(condition, trackedEventAttributes)
                        } else {
                            FilterConditionEvaluator(
                                JsonDecoding.decode(
                                    com.moengage.condition.evaluator.internal.model.a.serializer(),
                                    condition
                                )
                            ).
                            evaluate(trackedEventAttributes)
                        }
                        //Checking the OR & AND Condition
                        when (campaignFilter["filter_operator"]?.
                            primitive?.
                            stringValue) {
                            // OR stops at the first true condition, so [false, true, false]
                            // returns true at the second entry.
                            SupportedFilterOperator.OR.h() -> {
                                if (conditionMatch) {
                                    EvaluatorLogger.log { orSuccessMessage() }
                                    return true
                                }
                            }

                            //if No Match Found, break loop and return false
                            SupportedFilterOperator.AND.h() -> {
                                // AND stops at the first false condition, so [true, false, true]
                                // returns false at the second entry.
                                if (!conditionMatch) {
                                    EvaluatorLogger.log { andFailureMessage() }
                                    return false
                                }
                            }
                        }
                    }
                    EvaluatorLogger.log { evaluationResultMessage(conditionList, conditionMatch) }
                    // With no early exit, every condition was false under OR and true under AND,
                    // and under any other or missing operator the last condition decides. An empty
                    // array counts as a match.
                    return conditionList.isEmpty() || conditionMatch
                } ?: run {
                // A group with no "filters" array places no restriction, so it matches.
                EvaluatorLogger.log { noCampaignFilterMessage() }
                return true
            }
        } catch (exception: Throwable) {
            // Any throwable, such as a failed decode or an unexpected JSON shape, is logged and
            // counts as no match.
            EvaluatorLogger.log(LogLevel.ERROR, exception) { evaluateMessage() }
            false
        }
    }

    /**
     * Checks if filter attributes and tracked event attributes contain the same keyValue set
     *
     * @param campaignFilter AttributeMap
     * @param trackedEventAttributes AttributeMap
     */
    internal fun evaluateFilter(
        campaignFilter: AttributeMap,
        trackedEventAttributes: AttributeMap
    ): Boolean {
        EvaluatorLogger.log { filtersEvaluationMessage(campaignFilter, trackedEventAttributes) }
        if (campaignFilter.containsKey("data_type")) {
            val dataType = campaignFilter["data_type"]?.primitive?.stringValue
            val fieldKey = campaignFilter["name"]?.primitive?.stringValue
            var fieldAttribute = RetryReason(CollectionHelpers.emptyList())
            if (trackedEventAttributes.containsKey(fieldKey)) {
                // An "object" value is wrapped as a one-element list, and any other type is read
                // as an array. If the event lacks the key, the list stays empty and the method
                // returns false.
                if (dataType == "object") {
                    trackedEventAttributes[fieldKey]?.getObject?.
                    let { result -> fieldAttribute = RetryReason(ListUtils.plus(fieldAttribute, result)) }
                }else {
                    trackedEventAttributes[fieldKey]?.
                    let { result -> fieldAttribute = result.getArray }
                }
            }
            // The same campaignFilter is checked against each nested item, and one passing item is
            // enough; if only the second of three objects matches, it returns true there.
            RetryReason(ListUtils.toList(fieldAttribute)).forEach {
                if (evaluateFilters(campaignFilter, it.getObject)) {
                    EvaluatorLogger.log { filtersSuccessMessage() }
                    return true
                }
            }
            EvaluatorLogger.log { noMatchingAttributeMessage() }
            return false
        }
        // Without "data_type", the entry is a plain nested group evaluated on the same attributes.
        return evaluateFilters(campaignFilter, trackedEventAttributes)
    }
}
