/*
 * A null LoginData or provider string resolves to ProviderType.UNKNOWN.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

fun LoginData?.getProviderType(): ProviderType {
    return ProviderType.fromString(this?.providerTypeString ?: "")
}
