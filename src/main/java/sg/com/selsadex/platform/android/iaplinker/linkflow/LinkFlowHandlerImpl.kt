package sg.com.selsadex.platform.android.iaplinker.linkflow

import androidx.activity.ComponentActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.maskEmail
import sg.com.selsadex.platform.android.iap.core.IdpfPromptType
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.updateAuthenticationData
import sg.com.selsadex.platform.android.iaplinker.ui.activity.LinkPromptActivityLauncher
import sg.com.selsadex.platform.android.iaplinker.ui.activity.LinkPromptLauncher

/**
 * `LinkFlowHandlerImpl` is a class that implements the `LinkFlow` interface.
 * It handles the execution of the link flow by updating authentication data and
 * prompting the user to link in-app purchases if a prompt type is specified.
 *
 * @param linkVerifier The `LinkVerifier` instance used to verify the link.
 * @param launcher The `LinkPromptActivityLauncher` used to launch the link prompt activity.
 */
class LinkFlowHandlerImpl constructor(
    private val linkVerifier: LinkVerifier,
    private val launcher: LinkPromptActivityLauncher = LinkPromptLauncher(),
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : LinkFlow {

    /**
     * Executes the link flow by updating authentication data and prompting the user to link in-app purchases if a prompt type is specified.
     *
     * @param activity The `ComponentActivity` instance used to launch the link prompt activity.
     * @param parameters The `LinkFlowParameters` containing the necessary data for the link flow.
     * @param promptScreenParameters The `PromptScreenParameters` used to build the prompt screens.
     */
    override suspend fun execute(
        activity: ComponentActivity,
        parameters: LinkFlow.LinkFlowParameters,
        promptScreenParameters: IAPScreenParameters,
    ) {
        // Authentication data is stored before the NONE check, so it is updated even when no
        // prompt is shown.
        linkVerifier.authManager.updateAuthenticationData(
            token = parameters.jwtToken,
            aoVisitorId = parameters.aoVisitorId,
            userType = parameters.userType,
            visitorCategory = parameters.visitorCategory,
            serviceflags = parameters.serviceFlags,
            providerTypeString = parameters.providerType,
            subscriberType = parameters.subscriberType,
        )

        if (parameters.promptType == IdpfPromptType.NONE) return

        // A null login record or email becomes an empty string before masking, so screens always
        // get a non-null email.
        val dataForScreen = LinkPromptInfo(
            verifiedPurchases = parameters.verifiedPurchases,
            userEmail = linkVerifier.authManager.getLoginData()?.emailAddress.orEmpty().maskEmail(),
        )

        // All three outcome screens are built up front from the same data and handed over together
        // with the main screen.
        val successScreen = promptScreenParameters.successScreen(dataForScreen)
        val errorScreen = promptScreenParameters.errorScreen(dataForScreen)
        val networkErrorScreen = promptScreenParameters.networkErrorScreen(dataForScreen)

        // Null login data counts as logged out.
        val isUserLoggedIn = linkVerifier.authManager.getLoginData()?.isLoggedIn() == true

        // A LOGIN prompt type takes the logged-out path even for a logged-in user, and isLoggedIn
        // is then passed as false.
        if (parameters.promptType == IdpfPromptType.LOGIN || !isUserLoggedIn) {
            promptLinkPurchases(
                activity = activity,
                launchParameters = LinkPromptActivityLauncher.LaunchParameters(
                    jwtToken = parameters.jwtToken,
                    isUserLoggedIn = false,
                    verifiedPurchases = parameters.verifiedPurchases,
                ),
                successScreen = successScreen,
                errorScreen = errorScreen,
                networkErrorScreen = networkErrorScreen,
                screen = promptScreenParameters.loggedOutScreen(dataForScreen),
            )
        } else {
            promptLinkPurchases(
                activity = activity,
                launchParameters = LinkPromptActivityLauncher.LaunchParameters(
                    jwtToken = parameters.jwtToken,
                    isUserLoggedIn = true,
                    verifiedPurchases = parameters.verifiedPurchases,
                ),
                successScreen = successScreen,
                errorScreen = errorScreen,
                networkErrorScreen = networkErrorScreen,
                screen = promptScreenParameters.loggedInScreen(dataForScreen),
            )
        }
    }

    private suspend fun promptLinkPurchases(
        activity: ComponentActivity,
        launchParameters: LinkPromptActivityLauncher.LaunchParameters,
        screen: Screen,
        successScreen: Screen,
        errorScreen: Screen,
        networkErrorScreen: Screen,
    ) {
        // LinkFlowState is filled before launch, so the verifier and every screen are set by the
        // time the prompt activity is launched. With the default dispatcher, both the state writes
        // and the launch run on an IO thread.
        withContext(dispatcher) {
            LinkFlowState.setLinkVerifier(linkVerifier)
            LinkFlowState.setScreen(screen)
            LinkFlowState.setSuccessScreen(successScreen)
            LinkFlowState.setErrorScreen(errorScreen)
            LinkFlowState.setNetworkErrorScreen(networkErrorScreen)
            launcher.launch(activity, launchParameters)
        }
    }
}
