package sg.com.selsadex.platform.android.iaplinker.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import linkprompt.SectionToggle
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iaplinker.core.LinkPromptState
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowState
import sg.com.selsadex.platform.android.iaplinker.ui.screen.LinkPromptScreen
import sg.com.selsadex.platform.android.iaplinker.ui.viewmodel.LinkPromptViewModel
import sg.com.selsadex.platform.android.iaplinker.ui.viewmodel.UiState

/**
 * The link prompt: shows the flow's screen (login or link), links the verified purchases when the
 * user accepts, then the success, error or network error screen. Started by [LinkPromptLauncher]
 * with the launch parameters; the screens and services come from [LinkFlowState].
 */
class LinkPromptActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parameters = IntentCompat.getParcelableExtra(
            intent, EXTRA_LAUNCH_PARAMETERS, LinkPromptActivityLauncher.LaunchParameters::class.java,
        )
        val services = LinkFlowState.getLinkVerifier()
        val mainScreen = LinkFlowState.getScreen()
        if (parameters == null || services == null || mainScreen == null) {
            finish()
            return
        }
        val viewModel = ViewModelProvider(
            this,
            viewModelFactory { initializer { LinkPromptViewModel(services) } },
        )[LinkPromptViewModel::class.java]
        val purchases = parameters.verifiedPurchases.filterIsInstance<Purchase>()
        val accept = {
            viewModel.onAcceptLinkingClicked(this, purchases, parameters.jwtToken, parameters.isUserLoggedIn)
        }
        val retry = {
            viewModel.onRetryLinkingClicked(this, purchases, parameters.jwtToken, parameters.isUserLoggedIn)
        }
        val done = {
            viewModel.onLinkSuccessClicked()
            finish()
        }

        setContent {
            val uiState by viewModel.uiState.collectAsState()
            val (screen, onAccept) = when (uiState) {
                is UiState.Success -> (LinkFlowState.getSuccessScreen() ?: mainScreen) to done
                is UiState.Error, is UiState.Retrying -> (LinkFlowState.getErrorScreen() ?: mainScreen) to retry
                is UiState.NetworkError, is UiState.RetryingNetworkError ->
                    (LinkFlowState.getNetworkErrorScreen() ?: mainScreen) to retry
                else -> mainScreen to accept
            }
            val config = screen.config()
            val state = remember(screen) { LinkPromptState() }
            LaunchedEffect(config.analyticsScreenName) { viewModel.onScreenChanged(config.analyticsScreenName) }
            LinkPromptScreen(
                config = config,
                info = screen.info,
                state = state,
                loading = uiState is UiState.Loading || uiState is UiState.Retrying || uiState is UiState.RetryingNetworkError,
                onAccept = onAccept,
                onDismiss = {
                    viewModel.onDismissLinkingClicked()
                    finish()
                },
                onLearnMoreShown = { shown ->
                    if (shown) {
                        viewModel.onLearnMoreClicked()
                        viewModel.onLearnMoreScreenShown()
                    } else {
                        viewModel.onLearnMoreScreenDismissed()
                    }
                },
                onLearnMoreSectionClicked = { toggle: SectionToggle -> viewModel.onLearnMoreSectionClicked(toggle.section, toggle.isExpanded) },
                onLinkClicked = viewModel::onLinkClicked,
            )
        }
    }

    companion object {
        /** The key [LinkPromptLauncher] puts the launch parameters under. */
        const val EXTRA_LAUNCH_PARAMETERS = "extra_launch_parameters"
    }
}
