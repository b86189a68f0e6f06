/*
 * Holds the product list screen's state and turns user actions into UI events for the activity to
 * handle. Product state lives in a StateFlow that starts at Loading. The repository created here
 * receives the writable flow and is asked for products from init, while the screen reads only the
 * read-only view. Subscribe, restore, privacy and terms actions post ProductListUIEvent values,
 * and the subscribe action also reports an analytics click.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseAnalyticsManager
import sg.com.selsadex.appbt.inapppurchase.productslist.ProductDetailState
import sg.com.selsadex.appbt.inapppurchase.productslist.repo.ProductListRepoImpl
import sg.com.selsadex.appbt.model.ProductDetail
import sg.com.selsadex.loginmodule.LoginManager

class ProductListViewModel(
    context: Context,
    private val analyticManager: InAppPurchaseAnalyticsManager,
    private val loginManager: LoginManager
) :
    ViewModel() {

    private val mutableProductState = MutableStateFlow<ProductDetailState>(ProductDetailState.Loading)
    private val productState = mutableProductState.asStateFlow()

    private val uiEvents = SingleLiveEvent<ProductListUIEvent>()
    /**
     * Declared before the init block because Kotlin runs property initialisers and init blocks in
     * source order; moving init above this line would call getProductList on a repository that is
     * still null.
     */
    private val productListRepo = ProductListRepoImpl(context, mutableProductState)

    fun observerProductListUIEvent(lifecycleOwner: LifecycleOwner, observer: Observer<ProductListUIEvent>) {
        uiEvents.observe(lifecycleOwner, observer)
    }

    init {
        mutableProductState.value = ProductDetailState.Loading
        productListRepo.getProductList()
    }

    fun onRestorePurchase() {
        // The stored purchase id from the session becomes the payload of the subscription-page
        // event, and the restore click is recorded on the session only after the event is posted.
        val link = loginManager.userSession.inAppPurchaseData.purchaseId
        uiEvents.postValue(ProductListUIEvent.OpenGooglePlaySubscriptionPage(link))
        loginManager.userSession.userRestorePurchaseClick = true
    }

    fun onSubscribe(position: Int) {
        val productItem = getProductItem(position)
        // When the repository has no item at this position and returns null, nothing is posted and
        // no analytics event is sent.
        productItem?.let {
            uiEvents.postValue(ProductListUIEvent.LaunchPurchaseBillingFlow(it))
            sendSubscribeNowClickEvent()
        }
    }

    fun getProductItem(position: Int): ProductDetail? = productListRepo.getProductItem(position)

    fun getProductStateFlow(): StateFlow<ProductDetailState> = productState

    fun launchPrivacyPolicy() {
        uiEvents.postValue(ProductListUIEvent.LaunchPrivacyPolicy)
    }

    fun launchTcn() {
        uiEvents.postValue(ProductListUIEvent.LaunchTNC)
    }

    fun observeProductItems(lifecycleOwner: LifecycleOwner) {
        productListRepo.observeSkuDetails(lifecycleOwner)
    }

    // region InApp Purchase Analytics
    fun sendScreenViewAnalytics() {
        analyticManager.sendScreenView()
    }

    fun sendSubscribeNowClickEvent() {
        analyticManager.sendSubscribeNowClickEvent()
    }

    // endregion
}
