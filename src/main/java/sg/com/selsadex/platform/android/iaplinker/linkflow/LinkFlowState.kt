package sg.com.selsadex.platform.android.iaplinker.linkflow

/**
 * Hands the link flow's verifier and screens to the prompt activity, and says whether a prompt
 * is showing (set when one is launched, cleared when it closes).
 */
object LinkFlowState {
    @Volatile private var verifier: LinkVerifier? = null
    @Volatile private var mainScreen: Screen? = null
    @Volatile private var success: Screen? = null
    @Volatile private var error: Screen? = null
    @Volatile private var networkError: Screen? = null
    @Volatile private var inProgress = false

    fun setLinkVerifier(linkVerifier: LinkVerifier) {
        verifier = linkVerifier
        inProgress = true
    }

    fun setScreen(screen: Screen) { mainScreen = screen }

    fun setSuccessScreen(screen: Screen) { success = screen }

    fun setErrorScreen(screen: Screen) { error = screen }

    fun setNetworkErrorScreen(screen: Screen) { networkError = screen }

    fun getLinkVerifier(): LinkVerifier? = verifier

    fun getScreen(): Screen? = mainScreen

    fun getSuccessScreen(): Screen? = success

    fun getErrorScreen(): Screen? = error

    fun getNetworkErrorScreen(): Screen? = networkError

    fun isFlowInProgress(): Boolean = inProgress

    fun finish() {
        inProgress = false
    }
}
