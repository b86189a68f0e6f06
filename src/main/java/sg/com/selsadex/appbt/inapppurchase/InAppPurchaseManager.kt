/*
 * Handles Play Billing purchases for the login module. It reads product ids from remote config,
 * decides which purchased items need verification, and starts verification on a background
 * dispatcher. Progress is published through a LiveData of VerifyPurchaseState, which observers
 * reach via observeVerifyPurchaseResultData. Callers report the outcome with updatePurchaseSuccess
 * or updatePurchaseFailed; both clear the login manager's verify callback. A purchase that is not
 * PURCHASED goes to processEmptyPurchase, which moves the login manager to a logout state when a
 * token is stored.
 */
package sg.com.selsadex.appbt.inapppurchase

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.InAppPurchaseException
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.billing.IAPErrorHandler
import sg.com.selsadex.appbt.inapppurchase.verify.VerifyPurchaseHandler
import sg.com.selsadex.appbt.inapppurchase.verify.VerifyPurchaseState
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.states.VerifyPurchaseLogoutState
import kotlinx.coroutines.CoroutineDispatcher

class InAppPurchaseManager(
    private val context: Context, private val loginManager: LoginManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {

    private val remoteConfigProvider: RemoteConfigProvider by inject()
    /**
     * Built at construction; passing remoteConfigProvider resolves that lazy Koin dependency here,
     * so Koin must already be started.
     */
    private val verifyPurchaseHandler =
        VerifyPurchaseHandler(context, loginManager, remoteConfigProvider)
    /**
     * Written with setValue, so every method that assigns it must run on the main thread.
     */
    private val verifyPurchaseState = MutableLiveData<VerifyPurchaseState>()
    private val iapErrorHandler: IAPErrorHandler by inject()
    private val campaignUseCase: CampaignUseCase by inject()

    fun getInAppProductIdsList(): List<String> {
        val productIds = mutableListOf<String>()
        // Keeps config order; an empty config yields an empty list.
        remoteConfigProvider.getIAPProductsConfig(context, "in_app_purchase_products")
            .forEach { productIds.add(it.productId) }
        return productIds
    }

    fun observeVerifyPurchaseResultData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<VerifyPurchaseState>
    ) {
        // Reset before observing so a new observer does not receive a stale Success or Failed from
        // an earlier flow.
        verifyPurchaseState.value = VerifyPurchaseState.Default
        verifyPurchaseState.observe(lifecycleOwner, observer)
    }

    fun processEmptyPurchase(context: Context? = null) {
        // Acts only when a token is stored; with a null context, no error is shown but the state
        // still changes.
        if (loginManager.userSession.inAppPurchaseData.purchaseToken.isNotEmpty()) {
            context?.let {
                iapErrorHandler.handle(it, InAppPurchaseException())
            }
            loginManager.changeState(
                VerifyPurchaseLogoutState(loginManager)
            )
        }
    }

    fun processIAPUserEntitlement(
        context: Context,
        purchases: List<Purchase>,
        isUpdatedPurchase: Boolean
    ) {
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Updated purchases are always verified. Otherwise a purchase is verified only
                // when its token differs from the stored one and the user tapped restore; for
                // example, stored "abc" and purchase "abc" are skipped.
                val isPendingCheck =
                    if (!isUpdatedPurchase) loginManager.userSession.inAppPurchaseData.purchaseToken != purchase.purchaseToken && loginManager.userSession.userRestorePurchaseClick else true
                if (isPendingCheck) {
                    // Set on the calling thread before the background work starts.
                    verifyPurchaseState.value = VerifyPurchaseState.Processing
                    // Each verification gets its own scope, which is not tied to any lifecycle.
                    CoroutineScope(ioDispatcher).launch {
                        verifyPurchaseHandler.verifyPurchase(purchase)
                    }
                }
            } else {
                // Runs once per non-purchased entry, so a list with several such entries repeats
                // the error and state change.
                processEmptyPurchase(context)
            }
        }
    }

    fun showIAPError(context: Context, errorMessage: String) {
        iapErrorHandler.handle(
            context,
            InAppPurchaseException(errorMessage)
        )
    }

    fun updatePurchaseFailed(error: String?) {
        verifyPurchaseState.value =
            VerifyPurchaseState.Failed(error)
        loginManager.clearVerifyPurchaseCallback()
    }

    fun updatePurchaseSuccess() {
        verifyPurchaseState.value = VerifyPurchaseState.Success
        loginManager.clearVerifyPurchaseCallback()
        // Campaign data is cleared only on success.
        campaignUseCase.clearData()
    }

    companion object {
        const val ERROR = "InAppPurchaseManager_Error"
    }
}
