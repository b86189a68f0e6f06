/*
 * These are numeric subscriber codes; toType maps an unknown code, such as 5, to NON_SUBSCRIBER
 * instead of failing.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

enum class SubscriberType(val value: Int) {
    NON_SUBSCRIBER(0),
    PRINT(1),
    DIGITAL(2),
    IAP(3);

    companion object {
        fun toType(value: Int): SubscriberType {
            return entries.find {
                it.value == value
            } ?: NON_SUBSCRIBER
        }
    }
}
