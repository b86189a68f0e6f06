package sg.com.selsadex.appbt.base.error

import android.app.Dialog
import android.content.Context
import java.io.IOException
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.dialog.BaseDialogFactoryInterface
import sg.com.selsadex.appbt.base.dialog.CommonDialogFactory

/**
 * Shows a screen's load error in one dialog at a time: no connection gets the network message,
 * any other error its own message.
 */
class CommonErrorHandler(private val dialogFactory: CommonDialogFactory) : BaseErrorHandler(dialogFactory) {
    var dialog: Dialog? = null

    override fun handle(context: Context, ex: Throwable) {
        dialog?.dismiss()
        val message = if (ex is IOException) context.getString(R.string.network_disconnect_message)
        else ex.message ?: context.getString(R.string.error)
        dialog = dialogFactory.create(
            BaseDialogFactoryInterface.Type.ERROR, context, context.getString(R.string.error), message,
            context.getString(R.string.ok), { dialog?.dismiss() }
        ).apply {
            setOnDismissListener { if (dialog === it) dialog = null }
            show()
        }
    }
}
