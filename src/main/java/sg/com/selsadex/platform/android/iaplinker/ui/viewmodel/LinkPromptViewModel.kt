package sg.com.selsadex.platform.android.iaplinker.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iap.core.LinkPurchasesResult
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iaplinker.core.AnnotatedLink
import sg.com.selsadex.platform.android.iaplinker.updateAuthenticationData
import sg.com.selsadex.platform.android.mysph.login.exceptions.UserCanceledException
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent

import androidx.activity.ComponentActivity
import com.tortalin.android.util.NetworkUtil
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection
import unnamed.LinkerServices

/**
 * ViewModel for the link prompt screen.
 * Manages authentication and purchase linking state.
 */
class LinkPromptViewModel(private val appServices: LinkerServices) : ViewModel() {

    companion object {
        private val baseAnalyticsParams = mapOf(
            "level2SiteName" to "iap",
            "contentType" to "listing",
            "contentCategory" to "free"
        )

        private val clickAnalyticsParams = mapOf(
            "clickCategory" to "iap",
            "clickAction" to "click"
        )
    }

    private val stateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle.INSTANCE)
    val uiState: StateFlow<UiState> = stateFlow.asStateFlow()

    /**
     * Flag to track if Learn More screen is currently shown
     */
    private var isLearnMoreShown = false

    /**
     * Tracks the current visible screen for analytics
     */
    private var currentScreenName: String? = null

    /**
     * Logs a click analytics event to Panoptes.
     * @param clickLabel The label for the click event
     * @param clickAction The action for the click (defaults to "click")
     */
    private fun logClickAnalytics(clickLabel: String, clickAction: String = "click") {
        viewModelScope.launch {
            val panoptes = appServices.panoptes
            val event = PanoptesEvent.CustomAction
            // Later maps override earlier keys on a clash, so the base params win over provider
            // values, and the final map's clickAction replaces the default "click" from
            // clickAnalyticsParams. With clickAction = "expand" the event carries "expand", not
            // "click".
            val analyticsParams = appServices.config.appAnalyticsDataMap() +
                    baseAnalyticsParams +
                    clickAnalyticsParams +
                    mapOf(
                        "clickLabel" to clickLabel,
                        "clickAction" to clickAction
                    )
            panoptes.sendEvent(event, analyticsParams)
        }
    }

    /**
     * Logs a screen view analytics event to Panoptes.
     * @param screenName The name of the screen being viewed
     */
    private fun logScreenViewAnalytics(screenName: String) {
        viewModelScope.launch {
            val panoptes = appServices.panoptes
            val event = PanoptesEvent.ScreenView
            // The screen name goes under both "screenName" and "screen_name", each prefixed with
            // "iap::"; "learn more" is sent as "iap::learn more".
            val analyticsParams = appServices.config.appAnalyticsDataMap() +
                    baseAnalyticsParams + mapOf(
                "screenName" to "iap::$screenName",
                "screen_name" to "iap::$screenName",
            )
            panoptes.sendEvent(event, analyticsParams)
        }
    }

    /**
     * Links the verified purchases to the logged-in account and stores the returned authentication data.
     */
    fun performLinkPurchases(verifiedPurchases: List<Purchase>, jwtToken: String) {
        // The next state is chosen from the state before this call, so a retry after a failure
        // shows Retrying or RetryingNetworkError instead of plain Loading.
        val nextState = when (stateFlow.value) {
            UiState.Error.INSTANCE -> UiState.Retrying.INSTANCE
            UiState.NetworkError.INSTANCE -> UiState.RetryingNetworkError.INSTANCE
            else -> UiState.Loading.INSTANCE
        }
        stateFlow.update { nextState }
        viewModelScope.launch {
            val iapClient = appServices.client
            when (val response = iapClient.linkPurchases(jwtToken, verifiedPurchases)) {
                is LinkPurchasesResult.Success -> {
                    // Success is set only after the returned tokens are stored, so observers never
                    // see Success while the old authentication data is still in place.
                    appServices.authManager.updateAuthenticationData(
                        token = response.data.token,
                        aoVisitorId = response.data.aoVisitorId,
                        userType = response.data.userType,
                        visitorCategory = response.data.visitorCategory,
                        serviceflags = response.data.serviceFlags,
                        subscriberType = response.data.subscriberType,
                    )
                }

                is LinkPurchasesResult.Error -> {
                    appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                        .error("Failed to link purchases: ${response.errorType} - ${response.message}")
                    stateFlow.update { UiState.Error.INSTANCE }
                    // The early return keeps the Success update below from overwriting Error.
                    return@launch
                }
            }
            stateFlow.update { UiState.Success.INSTANCE }
        }
    }

    /**
     * Starts the login activity for a user who is not logged in yet.
     */
    fun performLogin(activity: ComponentActivity, verifiedPurchases: List<Purchase>) {
        appServices.authManager.startLoginActivity(
            activity = activity,
        ) {
            it.onSuccess { _ ->
                appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                    .debug("Login successful!")
                viewModelScope.launch {
                    val loginData = appServices.authManager.getLoginData()
                    // Missing login data counts as not all linked, which takes the finish path.
                    val allPurchasesLinked = loginData?.allPurchasesLinked() ?: false
                    if (allPurchasesLinked) {
                        stateFlow.update { UiState.Success.INSTANCE }
                    } else {
                        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                            .debug("All purchases were not linked!")
                        // This path closes the screen without changing uiState.
                        activity.finish()
                    }
                }
            }
                .onFailure {
                    if (it is UserCanceledException) {
                        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                            .debug("User prematurely canceled login!")
                        // Cancelling login resets the screen to Idle so the user can choose to
                        // connect again, rather than showing an error.
                        stateFlow.update { UiState.Idle.INSTANCE }
                    } else {
                        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                            .error(it, "Failed to login and link account!")
                        stateFlow.update { UiState.Error.INSTANCE }
                    }
                }
        }
    }

    /**
     * Checks the network, then either links the purchases directly or asks the user to log in first.
     */
    fun startLinkingFlow(
        activity: ComponentActivity,
        verifiedPurchases: List<Purchase>,
        jwtToken: String,
        isLoggedIn: Boolean,
    ) {
        // The network is checked before any state change, so an offline tap goes straight to
        // NetworkError without passing through Loading.
        if (!NetworkUtil.isOnline(activity)) {
            appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
                .error("Network is unavailable. Cannot proceed with linking.")
            stateFlow.update { UiState.NetworkError.INSTANCE }
            return
        }

        // Proceed with the linking flow
        if (isLoggedIn) {
            performLinkPurchases(verifiedPurchases, jwtToken)
        } else {
            // The login path sets no loading state of its own, so uiState keeps its previous
            // value, for example NetworkError or Error, until the login callback updates it.
            performLogin(activity, verifiedPurchases)
        }
    }

    /**
     * Called when the user clicks the "Connect" button to start the linking flow.
     * Logs the button click analytics event.
     */
    fun onAcceptLinkingClicked(
        activity: ComponentActivity,
        verifiedPurchases: List<Purchase>,
        jwtToken: String,
        isLoggedIn: Boolean,
    ) {
        // The token is kept out of the log; only the login flag and purchases are printed.
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel").debug(
            """
            onAcceptLinkingClicked: 
            isUserLoggedIn=$isLoggedIn, 
            verifiedPurchases=$verifiedPurchases, 
            jwtToken=[redacted]
            """.singleLine(),
        )
        // The click is logged before the network check, so it is recorded even when linking stops
        // at NetworkError.
        logClickAnalytics(clickLabel = "connect")
        startLinkingFlow(activity, verifiedPurchases, jwtToken, isLoggedIn)
    }

    /**
     * Called when the user dismisses the linking prompt.
     * Logs the dismiss click analytics event.
     */
    fun onDismissLinkingClicked() {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onDismissLinkingClicked: User dismissed linking prompt")
        logClickAnalytics(clickLabel = "close")
    }

    /**
     * Called when the user clicks "Learn More" to show the Learn More screen.
     * Logs the button click analytics event.
     */
    fun onLearnMoreClicked() {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLearnMoreClicked: Showing Learn More screen")
        logClickAnalytics(clickLabel = "why am i seeing this?")
    }

    /**
     * Called when the Learn More screen is shown (becomes visible).
     * Logs the screen view analytics event with screen name "learn more".
     */
    fun onLearnMoreScreenShown() {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLearnMoreScreenShown: Learn More screen shown")
        logScreenViewAnalytics(screenName = "learn more")
        isLearnMoreShown = true
    }

    /**
     * Called when the Learn More screen is dismissed.
     * Logs the screen view analytics event for the current screen again.
     */
    fun onLearnMoreScreenDismissed() {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLearnMoreScreenDismissed: Learn More screen dismissed")
        isLearnMoreShown = false
        // Restore the parent screen tracking using the tracked screen name
        currentScreenName?.let { logScreenViewAnalytics(it) }
    }

    /**
     * Called when a link is clicked.
     * Logs the link click analytics event.
     */
    fun onLinkClicked(link: AnnotatedLink) {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLinkClicked: $link")
        // The link URL itself is used as the click label.
        logClickAnalytics(clickLabel = link.url)
    }

    /**
     * Called when a section header in the Learn More screen is clicked.
     * Logs the section expand/collapse analytics event.
     */
    fun onLearnMoreSectionClicked(section: LinkPromptSection, isExpanded: Boolean) {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLearnMoreSectionClicked: $section")
        logClickAnalytics(
            clickLabel = section.title.text,
            clickAction = if (isExpanded) "expand" else "collapse"
        )
    }

    /**
     * Called when the user clicks "Start Reading".
     * Logs the button click analytics event.
     */
    fun onLinkSuccessClicked() {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onLinkSuccessClicked: User clicked on link success")
        logClickAnalytics(clickLabel = "start reading")
    }

    /**
     * Called when the user clicks "Try Again" button on the main prompt screen after an error or network issue.
     * Logs the button click analytics event before starting the linking flow.
     *
     * @param activity The activity context for starting a fresh login Activity.
     * @param verifiedPurchases The list of verified purchases to link.
     * @param jwtToken The JWT token used to link the purchases.
     * @param isLoggedIn Whether the user is logged in (determines direct linking vs fresh login path).
     */
    fun onRetryLinkingClicked(
        activity: ComponentActivity,
        verifiedPurchases: List<Purchase>,
        jwtToken: String,
        isLoggedIn: Boolean,
    ) {
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel").debug(
            """
            onRetryLinkingClicked: 
            isUserLoggedIn=$isLoggedIn, 
            verifiedPurchases=$verifiedPurchases, 
            jwtToken=[redacted]
            """.singleLine(),
        )
        // Retrying goes through startLinkingFlow again, so the network is rechecked and the login
        // or direct-link path is picked anew from isLoggedIn.
        logClickAnalytics(clickLabel = "try again")
        startLinkingFlow(activity, verifiedPurchases, jwtToken, isLoggedIn)
    }

    /**
     * Called when the current screen changes.
     * Updates screen analytics tracking based on the current state.
     *
     * @param screenName The name of the current screen for analytics tracking
     */
    fun onScreenChanged(screenName: String) {
        // The name is stored even while Learn More is shown, so dismissing Learn More can log the
        // screen that is now underneath it.
        currentScreenName = screenName
        appServices.logger.withTag("IAPLinker.LinkPromptViewModel")
            .debug("onScreenChanged: $screenName")

        // If Learn More is shown, track "learn more" screen instead of parent screen
        if (isLearnMoreShown) {
            // A screen change while Learn More is open logs "learn more" again instead of the new
            // screen.
            onLearnMoreScreenShown()
        } else {
            logScreenViewAnalytics(screenName = screenName)
        }
    }
}
