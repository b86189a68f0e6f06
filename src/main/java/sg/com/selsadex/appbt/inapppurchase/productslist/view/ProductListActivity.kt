/*
 * Hosts the in-app purchase product list by rendering a Compose screen backed by
 * ProductListViewModel and tying the billing, verification and UI-event observers to this
 * activity. Purchases reported by the billing client go through PurchasesObserver to
 * InAppPurchaseManager. Its verification results reach VerifyPurchaseResultObserver. View-model
 * events are handled by ProductListUIEventObserver with the launcher and billing client. Every
 * observer is registered in onCreate, and purchases are queried again on each resume.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.appbt.inapppurchase.billing.PurchasesObserver
import sg.com.selsadex.appbt.inapppurchase.productslist.view.observers.ProductListUIEventObserver
import sg.com.selsadex.appbt.inapppurchase.verify.VerifyPurchaseResultObserver
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bookmarks.OnViewListener
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase

class ProductListActivity : BaseActivity() {
    private val productListViewModel: ProductListViewModel by viewModel()
    private val billingClientManager: IBillingClientManager by inject()
    private val inAppPurchaseManager: InAppPurchaseManager by inject()
    private val displayingDialogUseCase: DisplayingDialogUseCase by inject()
    private val activityLauncher: ActivityLauncher by inject()
    
    companion object {
        const val LOADING: String = "ProductListLoading"
        const val ERROR_DIALOG: String = "ProductListErrorDialog"

        // Starts the screen for a result, so the caller's onActivityResult gets the outcome under
        // requestCode, which defaults to 0.
        fun launch(activity: Activity, requestCode: Int = 0) {
            activity.startActivityForResult(Intent(activity, ProductListActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewListener is a property set when the activity object is constructed, so it is already
        // non-null here even though it is declared below onCreate.
        setContent {
            ProductListScreen(
                productListViewModel,
                viewListener,
                displayingDialogUseCase
            )
        }
        productListViewModel.observeProductItems(this)
        billingClientManager.observePurchases(
            this,
            PurchasesObserver(
                this,
                inAppPurchaseManager
            )
        )
        inAppPurchaseManager.observeVerifyPurchaseResultData(
            this,
            VerifyPurchaseResultObserver(this)
        )
        productListViewModel.observerProductListUIEvent(
            this,
            ProductListUIEventObserver(
                this,
                activityLauncher = activityLauncher,
                billingClientManager = billingClientManager
            )
        )
        // Sent once per onCreate, so recreating the activity, for example on a configuration
        // change, reports another screen view.
        productListViewModel.sendScreenViewAnalytics()
    }

    private val viewListener = object : OnViewListener {
        override fun backPressed() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        displayingDialogUseCase.cleanup()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just after creation, so purchases are queried again each time
        // the user comes back to this screen.
        billingClientManager.queryPurchases()
    }
}
