/*
 * An age amount made of a unit and a count, defaulting to 1 DAYS.
 */
package sg.com.selsadex.model

import sg.com.selsadex.enum_.AgeUnit

data class AgeUnitValue(
    var unit: AgeUnit = AgeUnit.DAYS,
    var value: Int = 1
)
