/*
 * Hosts the about-app screen: a companion launch helper starts it from any context, Koin supplies
 * the view model, and the Compose content hands the screen a click listener built from this
 * activity and that view model.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.aboutapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.components.AboutAppScreen

class AboutAppActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, AboutAppActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: AboutAppViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The activity is passed as the context so the listener can start further activities
            // and custom tabs from it.
            AboutAppScreen(AboutAppClickListener(this@AboutAppActivity, viewModel))
        }
    }
}
