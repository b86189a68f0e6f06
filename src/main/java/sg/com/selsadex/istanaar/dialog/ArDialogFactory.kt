/*
 * Contract for building the AR screen's dialogs by kind, from string arguments and optional button
 * and dismiss callbacks.
 */
package sg.com.selsadex.istanaar.dialog

import android.app.Dialog
import android.content.Context

interface ArDialogFactory {
    enum class Type {
        AR_ERROR, AR_PERMISSION_DENIED, AR_PERMISSION_INFO
    }

    fun create(
        context: Context,
        type: Type,
        args: Array<String>,
        callback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null
    ): Dialog
}
