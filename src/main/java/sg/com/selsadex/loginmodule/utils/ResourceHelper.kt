/*
 * Resolves string resources through the Context given at construction, or through one the caller
 * passes.
 */
package sg.com.selsadex.loginmodule.utils

import android.content.Context
import androidx.annotation.StringRes

class ResourceHelper internal constructor(private val context: Context) {
    fun getString(@StringRes resId: Int, context: Context = this.context): String {
        return context.getString(resId)
    }
}
