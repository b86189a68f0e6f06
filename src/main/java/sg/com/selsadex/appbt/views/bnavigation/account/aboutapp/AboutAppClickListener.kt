/*
 * Turns taps on about-app rows into navigation. The tapped position is looked up in the view
 * model's list, and the row's id picks the target: 13 opens an in-app web view titled with the
 * row's title, while 14 and 15 open fixed pages in a custom tab. Any other id does nothing, and
 * the other settings callbacks are left empty.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.aboutapp

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.BaseSettingClickListener

class AboutAppClickListener(private val context: Context, private val viewModel: AboutAppViewModel) :
    BaseSettingClickListener(), KoinComponent
{
    private val launcher: ActivityLauncher by inject()
    private val webViewUtil: WebViewUtil by inject()
    override fun clicked(position: Int) {
        // The position must lie inside the view model's current list, since getItem indexes it
        // directly and throws when it is out of range.
        when (viewModel.getItem(position).id) {
            13 -> {
                launcher.launchWebViewActivity(context, "to_be_defined", viewModel.getItem(position).title)
            }
            14 -> {
                webViewUtil.launchCustomTab(context, "https://publisher.example/terms-and-conditions/app-for-non-ios/", false)
            }
            15 -> {
                webViewUtil.launchCustomTab(context, "https://publisher.example/legal/privacy", false)
            }
        }
    }

    override fun rewardsClicked() {
        /*Nothing to do here*/
    }

    override fun bookmarkClicked() {
        /*Nothing to do here*/
    }

    override fun horoscopeClicked() {
        /*Nothing to do here*/
    }

    override fun propertyClicked() {
       /*Nothing to do here*/
    }

    override fun subscribeClicked(position: Int) {
        /*Nothing to do here*/
    }

    override fun progressUpdate(position: Int, value: Float) {
        /*Nothing to do here*/
    }

    override fun manageSubscriptionClicked(context: Context, productId: String?) {
        /*Nothing to do here*/
    }

    override fun switch(position: Int, flag: Boolean) {
        /*Nothing to do here*/
    }
}
