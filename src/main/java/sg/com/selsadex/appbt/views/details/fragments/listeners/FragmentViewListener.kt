/*
 * Implements OnViewListener for the article details screen. Scroll, author and Outbrain events go
 * to the given view model, and feedback taps open an email. The dependencies other than the
 * context and view model come from Koin through lazy inject delegates, so each is resolved on
 * first use.
 */
package sg.com.selsadex.appbt.views.details.fragments.listeners

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider

class FragmentViewListener(
    private val context: Context,
    private val viewModel: ArticleDetailsFragmentViewModel
) : OnViewListener, KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()
    private val loginManager: LoginManager by inject()
    /**
     * This is the storage provider registered under the "encryptedSharedPref" qualifier, not the
     * default binding.
     */
    private val storageProvider: StorageProvider by inject(named("encryptedSharedPref"))
    private val pushDataManager: PushDataManager by inject()

    /**
     * Builds the email body from login, push and storage data through Utils. The recipients and
     * subject come from string resources, and all three go to the activity launcher.
     */
    override fun feedbackClicked() {
        val feedbackEmailBody = Utils.getFeedbackEmailBodyTemplate(loginManager, pushDataManager, storageProvider)
        val feedbackEmailReceiver = context.getString(R.string.settings_email_feedback_recipients)
        val feedbackEmailSubject = context.resources.getString(R.string.setting_feedback)
        activityLauncher.launchEmailIntent(context, feedbackEmailReceiver, feedbackEmailSubject, feedbackEmailBody)
    }

    override fun authorClicked(author: Author) {
        viewModel.authorClicked(context, author)
    }

    override fun endOfArticle() {
        viewModel.endOfArticle()
    }

    override fun outbrainLoad(articleUrl: String) {
        viewModel.loadOutbrainArticles(articleUrl)
    }
}
