/*
 * Shows an error dialog for an in-app purchase failure, choosing its content from the exception's
 * message. The injected factory builds the dialog, and the dialog is kept in errorDialog so that
 * the button actions and the dismiss listener can reach it. Every button action only dismisses the
 * dialog, and dismissing it then clears the reference.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import android.app.Dialog
import android.content.Context

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.dialog.BaseDialogFactoryInterface
import sg.com.selsadex.appbt.base.error.BaseErrorHandler
import sg.com.selsadex.appbt.inapppurchase.billing.dialog.IAPDialogFactory
import sg.com.selsadex.loginmodule.LoginManager

class IAPErrorHandler(
    private val dialogFactory: IAPDialogFactory,
    private val loginManager: LoginManager
) : BaseErrorHandler(dialogFactory) {
    /**
     * Holds the dialog that handle last showed. It is null before the first call and again once
     * that dialog is dismissed.
     */
    var errorDialog: Dialog? = null

    override fun handle(context: Context, ex: Throwable) {
        val okString = context.getString(R.string.ok)
        val errorTitle = context.getString(R.string.iap_subscription_problem)
        val errorMessage = context.getString(R.string.iap_subscription_problem_description)
        val positiveButton = context.getString(R.string.iap_subscription_problem_click)
        val negativeButton = context.getString(R.string.iap_subscription_problem_cancel)

        // A null or empty message gets the generic subscription-problem text with two buttons. Any
        // other message is shown as it is under the error title, with a single OK button.
        if(ex.message.isNullOrEmpty()) {
            errorDialog = dialogFactory.create(
                BaseDialogFactoryInterface.Type.ERROR,
                context = context,
                title = errorTitle,
                message = errorMessage,
                positiveButton = positiveButton,
                positiveButtonAction = { errorDialog?.dismiss() },
                negativeButton = negativeButton,
                negativeButtonAction = { errorDialog?.dismiss() }
            )
        } else {
            errorDialog = dialogFactory.create(
                BaseDialogFactoryInterface.Type.ERROR,
                context = context,
                title = context.getString(R.string.iap_error),
                message = ex.message!!,
                positiveButton = okString,
                positiveButtonAction = { errorDialog?.dismiss() }
            )
        }
        // Runs on any dismissal, including those from the button actions, so a dismissed dialog is
        // not kept in the field.
        errorDialog?.setOnDismissListener { errorDialog = null }
        errorDialog?.show()
    }
}
