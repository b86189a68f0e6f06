/*
 * Resolves a login's subscriber code, giving NON_SUBSCRIBER when the LoginData or its code is
 * null.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

fun LoginData?.getSubscriberType(): SubscriberType {
    return this?.subscriberType?.let { SubscriberType.toType(it) }
        ?: SubscriberType.NON_SUBSCRIBER
}
