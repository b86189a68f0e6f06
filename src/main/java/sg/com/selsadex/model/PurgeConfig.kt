/*
 * Groups a tag, source location, condition and schedule, each defaulting to its no-argument
 * constructor value.
 */
package sg.com.selsadex.model

data class PurgeConfig(
    var tag: String = "Default",
    var sourceInfo: SourceInfo = SourceInfo(),
    var condition: Condition = Condition(),
    var periodicity: Periodicity = Periodicity()
)
