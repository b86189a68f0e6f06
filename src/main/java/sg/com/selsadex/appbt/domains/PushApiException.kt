/*
 * Exception that carries an optional message together with an optional Android string resource id.
 */
package sg.com.selsadex.appbt.domains

import androidx.annotation.StringRes

class PushApiException(message: String? = "", @StringRes val stringResource: Int? = null) : Exception(message)
