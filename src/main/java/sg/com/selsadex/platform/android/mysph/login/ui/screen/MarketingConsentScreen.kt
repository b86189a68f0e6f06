/*
 * Shows a full-screen consent page in a WebView under a close button, and reports the user's
 * choice through onConsentChange before popping the navigation back stack. There are three ways
 * out: the close button reports false, and so does a Back press when the WebView has no history
 * left. The JavaScript interface registered as AndroidConsentDialog reports true when its callback
 * runs. Each exit reports first and pops second, so the caller has the result before the screen
 * leaves.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.mysph.login.R
import sg.com.selsadex.loginmodule.dialogs.marketing.ConsentJsInterface

/**
 * webViewClientFactory is given the newly built WebView and returns the client to install on it.
 * The default is a plain WebViewClient, which keeps page navigation inside the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun MarketingConsentScreen(
    navHostController: NavHostController,
    baseUrl: String,
    onConsentChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    webViewClientFactory: (WebView) -> android.webkit.WebViewClient = { android.webkit.WebViewClient() },
) {
    // Padding comes before background, so the surface colour fills only the area inside the
    // safe-drawing insets, not the area under the system bars or cutouts.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .padding(WindowInsets.safeDrawing.asPaddingValues())
                .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column {
            // Closing counts as declining, so it sends false before leaving the screen.
            IconButton(
                onClick = {
                    onConsentChange(false)
                    navHostController.popBackStack()
                },
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.End),
            ) {
                Icon(
                    painter =
                        painterResource(
                            id = R.drawable.ic_close,
                        ),
                    contentDescription =
                        stringResource(
                            R.string.general_closeButton,
                        ),
                )
            }
            // The factory runs once, when the view is first composed, and there is no update
            // block. The WebView therefore keeps the baseUrl, navHostController and
            // onConsentChange it captured then, and a later change to baseUrl does not reload the
            // page.
            AndroidView(
                factory = { context ->
                    val webView =
                        android.webkit.WebView(context).apply {
                            settings.apply {
                                javaScriptEnabled = true
                                domStorageEnabled = true
                                cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
                                allowFileAccess = true
                            }

                            // The compat setter is only usable on WebView builds that support this
                            // feature, so it is called only after the check passes.
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                            }

                            // Called from the page's JavaScript once consent is given
                            addJavascriptInterface(
                                ConsentJsInterface {
                                    onConsentChange(true)
                                    // Calls from page JavaScript arrive on a WebView background
                                    // thread, so popping the back stack is posted to the main
                                    // dispatcher.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        navHostController.popBackStack()
                                    }
                                },
                                "AndroidConsentDialog",
                            )

                            // The client is installed before loadUrl, so the first page load
                            // already goes through it.
                            webViewClient = webViewClientFactory(this)
                            loadUrl(baseUrl)
                            // The listener acts only on ACTION_DOWN, so the matching ACTION_UP of
                            // the same press does not trigger a second goBack or pop.
                            setOnKeyListener { _, keyCode, event ->
                                if (event?.action == KeyEvent.ACTION_DOWN &&
                                    keyCode == KeyEvent.KEYCODE_BACK
                                ) {
                                    // Back first walks the page's own history. Only when there is
                                    // none left does it leave the screen.
                                    if (canGoBack()) {
                                        goBack()
                                        true
                                    } else {
                                        // Leaving with Back and no page history counts as
                                        // declining, the same as the close button.
                                        onConsentChange(false)
                                        navHostController.popBackStack()
                                        // Returning true after popping consumes the key event,
                                        // so other handlers do not see it.
                                        true
                                    }
                                } else {
                                    // Other keys, and the key-up half of Back, are not consumed
                                    // and pass to the default handling.
                                    false
                                }
                            }
                        }

                    webView
                },
                modifier =
                    Modifier
                        .fillMaxSize(),
            )
        }
    }
}

@Preview
@Composable
internal fun MarketingConsentScreenPreview() {
    // Uses a controller built from the preview context and a no-op callback, so nothing happens
    // when the buttons are pressed in the preview.
    MarketingConsentScreen(
        navHostController = NavHostController(LocalContext.current),
        baseUrl = "https://example.com/marketing-consent",
        onConsentChange = {},
    )
}
