package sg.com.selsadex.appbt.domains

/**
 * A sealed class for the two types of visitor category.
 */
sealed class VisitorCategory {
    private val anonymousValue = 1

    /**
     * Anonymous class that returns a predetermined value [anonymousValue]
     */
    object ANONYMOUS : VisitorCategory()

    /**
     * Logged in class that carries its [gaValue]
     */
    data class LOGGED_IN(val gaValue: Int) : VisitorCategory()

    /**
     * The when is exhaustive over the sealed subclasses, so a new subclass needs a branch here.
     */
    val type: String get() = when (this) {
        ANONYMOUS -> "Anonymous"
        is LOGGED_IN -> "Subscriber"
    }

    val value: Int get() = when (this) {
        // Anonymous always reports 1.
        ANONYMOUS -> anonymousValue
        is LOGGED_IN -> gaValue
    }
}
