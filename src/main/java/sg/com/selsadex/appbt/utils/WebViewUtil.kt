/*
 * Opens web links, preferring TwaLauncher and falling back to a system chooser. launchCustomTab
 * first consults remote-config lists: URLs containing a whitelisted substring go straight to the
 * chooser, and URLs matching a blacklist regex are logged to Crashlytics and dropped. Remaining
 * http or https URLs, and scheme-less ones completed with https, can get a client query parameter
 * added before launch. launchUriWithChooser is the shared fallback and shows a toast when no app
 * can open the link.
 */
package sg.com.selsadex.appbt.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.androidbrowserhelper.trusted.TwaLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.RealtimeRemoteConfigProvider
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

class WebViewUtil(
    private val remoteConfigProvider: RemoteConfigProvider,
    private val realtimeRemoteConfigProvider: RealtimeRemoteConfigProvider
) : KoinComponent {

    /**
     * Used to complete URLs that arrive without a scheme.
     */
    private val scheme = "https"
    private val allowedSchemes = listOf("http", "https")

    fun launchCustomTab(
        context: Context,
        url: String,
        hasDefaultParams: Boolean = true
    ) {
        // Empty or whitespace-only URLs are ignored without any feedback.
        if (url.isBlank()) return
        val uri = Uri.parse(url)
        // The whitelist test is a plain substring match, so an entry also matches when it appears
        // only in a path or query.
        try {
            //Links containing any whitelisted string are opened with the chooser
            if (remoteConfigProvider.getWhiteListForLaunchingChooser().any { whitelist ->
                    url.contains(whitelist)
                }) {
                launchUriWithChooser(context, uri)
                return
            }
            //If any blacklist regex matches, it's not a url: report it and stop
            realtimeRemoteConfigProvider
                .getList<String>("black_list_regex_for_checking_not_an_url")
                ?.let {
                    // Each entry must match the entire URL, since matches is used rather than
                    // containsMatchIn. A null list skips this check entirely.
                    if (it.any { regex ->
                            regex.toRegex().matches(url)
                        }) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Exception("It's not a url: $url"))
                        return
                    }
                }
            // A URL without a scheme has a null scheme, so it fails this test and falls to the
            // next branch.
            if (allowedSchemes.contains(uri.scheme?.lowercase())) {
                // The client key and value are appended after any existing query, even if that key
                // is already present.
                TwaLauncher(context).launch(uri.buildUpon().apply {
                    if (hasDefaultParams) {
                        appendQueryParameter(
                            ProductConfig.customTabClientKey,
                            ProductConfig.customTabClientValue
                        )
                    }
                }.build())
            } else if (uri.scheme.isNullOrBlank()) {
                //No scheme found, so try the url with https
                TwaLauncher(context).launch((if (uri.authority.isNullOrEmpty()) Uri.parse("$scheme://$url") else uri).buildUpon().scheme(scheme).apply {
                    if (hasDefaultParams) {
                        appendQueryParameter(
                            ProductConfig.customTabClientKey,
                            ProductConfig.customTabClientValue
                        )
                    }
                }.build())
            } else {
                // Other schemes, such as mailto, bypass TwaLauncher and go to the chooser.
                launchUriWithChooser(context, uri)
            }
        } catch (e: ActivityNotFoundException) {
            // Reached when the launcher finds no activity to handle the URI.
            launchUriWithChooser(context, uri)
        }
    }

    fun launchSignUpTab(context: Context) {
        // Fixed signup address, launched with no remote-config checks and no client parameter.
        val uri = Uri.parse("https://www.news-site.example/?deviceSignup=android")
        try {
            TwaLauncher(context).launch(uri)
        } catch (e: ActivityNotFoundException) {
            launchUriWithChooser(context, uri)
        }
    }

    /**
     * createChooser makes the system show the app picker every time instead of opening a saved
     * default.
     */
    fun launchUriWithChooser(context: Context, uri: Uri) {
        val intent = Intent.createChooser(
            Intent(
                Intent.ACTION_VIEW,
                uri
            ), context.getString(R.string.choose_your_browser)
        )
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The toast message embeds the full URI string as a format argument.
            Toast.makeText(
                context,
                context.getString(R.string.no_browser_found, uri.toString()),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
