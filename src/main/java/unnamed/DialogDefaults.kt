package unnamed

/** A text of the share dialog (its title, message or button). */
class DialogText(val text: String)

object DialogTextDefaults {
    fun empty(): DialogText = DialogText("")
}

/** What a share carries beside its image: the link and its title. */
class ShareInfo(val link: String, val title: String)

object DialogDefaults {
    /** The share dialog's delays (before a share starts, before its state resets), in milliseconds. */
    fun defaultDelay(): Long = 300L
}
