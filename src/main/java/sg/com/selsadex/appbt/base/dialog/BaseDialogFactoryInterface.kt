package sg.com.selsadex.appbt.base.dialog

import android.app.Dialog
import android.content.Context

/**
 * A dialog factory building a titled dialog of a [Type] with one or two buttons.
 */
interface BaseDialogFactoryInterface {

    enum class Type { ERROR, INFO }

    fun create(
        type: Type,
        context: Context,
        title: String,
        message: String,
        positiveButton: String,
        positiveButtonAction: () -> Unit,
        negativeButton: String? = null,
        negativeButtonAction: (() -> Unit)? = null
    ): Dialog
}
