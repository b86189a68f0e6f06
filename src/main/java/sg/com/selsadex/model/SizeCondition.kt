/*
 * A Condition subtype whose size threshold defaults to 24 units of SizeUnit.BYTE.
 */
package sg.com.selsadex.model

data class SizeCondition(
    var sizeUnitValue: SizeUnitValue = SizeUnitValue()
) : Condition()
