/*
 * Turns an ad-choices click at a list position into a launch: the view model maps the position to
 * a URL, which activityLauncher opens with the held context.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel

class AdChoiceClickListenerImpl(private val context: Context, private val viewModel: ArticleDetailsFragmentViewModel) :
    AdChoiceClickListener, KoinComponent {
    /**
     * Resolved lazily through Koin on first access, so its definition must exist by the first
     * click.
     */
    private val activityLauncher: ActivityLauncher by inject()
    override fun onAdChoiceClick(position: Int) {
        activityLauncher.launchBrowser(context, viewModel.getAdChoiceClickUrl(position))
    }
}
