/*
 * Gives each visitor kind an integer: ANONYMOUS always yields 1, while LOGGED_IN returns the
 * gaValue it was built with.
 */
package sg.com.selsadex.analytics.main

sealed class VisitorCategory {
    val anonymousValue = 1

    data class LOGGED_IN(val gaValue: Int) : VisitorCategory()
    object ANONYMOUS : VisitorCategory()

    fun getValue(): Int {
        return when (this) {
            is ANONYMOUS -> anonymousValue
            is LOGGED_IN -> gaValue
        }
    }
}
