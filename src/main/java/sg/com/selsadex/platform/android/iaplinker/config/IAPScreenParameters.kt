package sg.com.selsadex.platform.android.iaplinker.config

import androidx.compose.runtime.Composable
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkPromptInfo
import sg.com.selsadex.platform.android.iaplinker.linkflow.Screen

/** The app's configs of the five link prompt screens. */
data class IAPScreenParameters(
    val loginScreenConfig: @Composable () -> DefaultScreenConfig = DefaultScreenConfig.LoginPrompt,
    val linkPromptScreenConfig: @Composable () -> DefaultScreenConfig = DefaultScreenConfig.LinkPrompt,
    val successScreenConfig: @Composable () -> DefaultScreenConfig = DefaultScreenConfig.SuccessPrompt,
    val errorScreenConfig: @Composable () -> DefaultScreenConfig = DefaultScreenConfig.ErrorPrompt,
    val networkErrorScreenConfig: @Composable () -> DefaultScreenConfig = DefaultScreenConfig.NetworkErrorPrompt,
) {
    fun loggedOutScreen(info: LinkPromptInfo) = Screen(loginScreenConfig, info)

    fun loggedInScreen(info: LinkPromptInfo) = Screen(linkPromptScreenConfig, info)

    fun successScreen(info: LinkPromptInfo) = Screen(successScreenConfig, info)

    fun errorScreen(info: LinkPromptInfo) = Screen(errorScreenConfig, info)

    fun networkErrorScreen(info: LinkPromptInfo) = Screen(networkErrorScreenConfig, info)
}
