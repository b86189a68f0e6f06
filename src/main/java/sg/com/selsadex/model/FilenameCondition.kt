/*
 * A condition with a count of days to keep, zero by default.
 */
package sg.com.selsadex.model

data class FilenameCondition(
    var numDaysToKeep: Int = 0
) : Condition()
