/*
 * Pairs a size unit with an Int amount, defaulting to 24 of SizeUnit.BYTE.
 */
package sg.com.selsadex.model

import sg.com.selsadex.enum_.SizeUnit

data class SizeUnitValue(
    var unit: SizeUnit = SizeUnit.BYTE,
    var value: Int = 24
)
