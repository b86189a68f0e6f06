package sg.com.selsadex.platform.android.commonutil.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Default implementation of [CustomTabLauncher] backed by `androidx.browser`.
 *
 * Launches [CustomTabsIntent] with configurable enter/exit animations.
 * Falls back to a regular browser intent if no Custom Tabs provider is available
 * and [fallbackToDefaultBrowser] is `true`.
 *
 * When [showShare] is `false`, [CustomTabsIntent.Builder.setShareState] is set to
 * [CustomTabsIntent.SHARE_STATE_OFF].
 *
 * ## Example
 * ```kotlin
 * val launcher = DefaultCustomTabLauncher()
 *
 * // Standard launch with default animations
 * launcher.launchCustomTab(context, "https://example.com")
 *
 * // Launch with a slide-in animation and no share button
 * launcher.launchCustomTab(
 *     context = context,
 *     url = "https://example.com",
 *     startAnimations = Pair(R.anim.slide_in, R.anim.slide_out),
 *     exitAnimations = Pair(R.anim.slide_in_back, R.anim.slide_out_back),
 *     showShare = false
 * )
 *
 * // Handle errors manually instead of falling back to a browser
 * launcher.launchCustomTab(
 *     context = context,
 *     url = "https://example.com",
 *     fallbackToDefaultBrowser = false,
 *     onException = { ex -> Log.e("Tab", "Failed: ${ex.message}") }
 * )
 * ```
 */
class DefaultCustomTabLauncher : CustomTabLauncher {
    override fun launchCustomTab(
        context: Context,
        url: String,
        startAnimations: Pair<Int, Int>,
        exitAnimations: Pair<Int, Int>,
        showShare: Boolean,
        fallbackToDefaultBrowser: Boolean,
        onException: (Exception) -> Unit,
    ) {
        // Both animation pairs are always applied, so the default Pair(0, 0) passes resource ids
        // of 0.
        val intentBuilder = CustomTabsIntent.Builder()
            .setStartAnimations(context, startAnimations.first, startAnimations.second)
            .setExitAnimations(context, exitAnimations.first, exitAnimations.second)

        // When showShare is true the share state stays at the builder default.
        if (!showShare) {
            intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }

        val customTabsIntent = intentBuilder.build()

        try {
            // A SecurityException is never retried; only a missing activity leads to the browser
            // fallback.
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (se: SecurityException) {
            onException(se)
        } catch (anfe: ActivityNotFoundException) {
            if (fallbackToDefaultBrowser) {
                try {
                    // A plain ACTION_VIEW intent carries none of the animation or share settings.
                    // Its failures also go to onException instead of propagating.
                    val i = Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse(url))
                    context.startActivity(i)
                } catch (se: SecurityException) {
                    onException(se)
                } catch (anfe: ActivityNotFoundException) {
                    onException(anfe)
                }
            } else {
                onException(anfe)
            }
        }
    }
}
