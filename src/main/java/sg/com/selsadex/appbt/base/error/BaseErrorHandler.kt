package sg.com.selsadex.appbt.base.error

import android.content.Context
import sg.com.selsadex.appbt.base.dialog.BaseDialogFactoryInterface

/**
 * Shows an error to the user through the dialogs of [dialogFactory].
 */
abstract class BaseErrorHandler(dialogFactory: BaseDialogFactoryInterface) {
    abstract fun handle(context: Context, ex: Throwable)
}
