/*
 * Condition on age, with a threshold that defaults to one day.
 */
package sg.com.selsadex.model

data class AgeCondition(
    var ageUnitValue: AgeUnitValue = AgeUnitValue(),
) : Condition()
