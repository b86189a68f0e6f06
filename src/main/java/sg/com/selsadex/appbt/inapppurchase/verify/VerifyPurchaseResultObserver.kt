/*
 * Turns VerifyPurchaseState updates into UI on the product list activity. Processing shows a
 * tagged loading dialog. Success closes the dialog and finishes the activity with RESULT_OK.
 * Failed closes the dialog and hands any error to IAPErrorHandler. Both collaborators are resolved
 * lazily through Koin on first use.
 */
package sg.com.selsadex.appbt.inapppurchase.verify

import android.app.Activity
import androidx.lifecycle.Observer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.InAppPurchaseException
import sg.com.selsadex.appbt.inapppurchase.billing.IAPErrorHandler
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase

class VerifyPurchaseResultObserver(
    productListActivity: Activity
) : Observer<VerifyPurchaseState>, KoinComponent {

    private val activity: Activity = productListActivity

    private val displayingDialogUseCase by inject<DisplayingDialogUseCase>()
    private val errorHandler by inject<IAPErrorHandler>()

    override fun onChanged(value: VerifyPurchaseState) {
        when (value) {
            is VerifyPurchaseState.Default -> return
            is VerifyPurchaseState.Processing -> {
                if (!activity.isFinishing) {
                    displayingDialogUseCase.showLoading(activity, LOADING)
                }
            }
            is VerifyPurchaseState.Success -> {
                displayingDialogUseCase.dismiss()
                // RESULT_OK tells the activity that launched this one that verification succeeded.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            is VerifyPurchaseState.Failed -> {
                displayingDialogUseCase.dismiss()

                // A Failed state with a null error only dismisses the dialog; the activity stays
                // open and no message is shown.
                value.error?.let {
                    if (!activity.isFinishing) {
                        errorHandler.handle(activity, InAppPurchaseException(it))
                    }
                }
            }
        }
    }

    companion object {
        const val LOADING = "VerifyPurchaseResultObserver_Loading"
    }
}
