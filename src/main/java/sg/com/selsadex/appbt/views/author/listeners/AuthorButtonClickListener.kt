/*
 * Routes taps on author-card buttons by list position: email and Twitter taps read that card's
 * author data from the view model and pass it to an injected launcher, while follow and LinkedIn
 * taps go straight to the view model with the held context.
 */
package sg.com.selsadex.appbt.views.author.listeners

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.author.AuthorViewModel
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

class AuthorButtonClickListener(
    private val context: Context,
    private val viewModel: AuthorViewModel
) : OnAuthorClickListener, KoinComponent {
    private val launcher: ActivityLauncher by inject()

    override fun emailClicked(position: Int) {
        // If no card exists at the position, or it has no author data, the tap does nothing.
        viewModel.getCardItem(position)?.authorData?.let {
            launcher.launchEmailIntent(context, it.email)
        }
    }

    override fun twitterClicked(position: Int) {
        viewModel.getCardItem(position)?.authorData?.let {
            // A leading @ is stripped, so "@name" reaches the launcher as "name".
            launcher.launchTwitterIntent(context, it.twitter.removePrefix("@"))
        }
    }

    override fun follow(position: Int) {
        viewModel.follow(context, position)
    }

    override fun linkedInClicked(position: Int) {
        viewModel.linkedIn(context, position)
    }
}
