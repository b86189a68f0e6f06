/*
 * Shows the text-to-speech settings screen. onCreate inflates the injected view, sends its adapter
 * clicks to a listener bound to the view model, and renders each item list that the view model
 * publishes.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.base.BaseActivity

class TextToSpeechSettingsActivity : BaseActivity() {
    companion object {
        fun launch (context: Context) {
            context.startActivity(Intent(context, TextToSpeechSettingsActivity::class.java))
        }
    }

    private val view by inject<TextToSpeechSettingsView>()
    /**
     * Koin scopes this view model to the activity, so it outlives configuration changes, while the
     * view is a plain injection.
     */
    private val viewModel by viewModel<TextToSpeechSettingsViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view.inflate(this))
        view.setAdapterClickListener(TextToSpeechSettingsClickListener(this, viewModel))
        viewModel.observeSettingItem(this, TextToSpeechSettingsItemObserver(view))
    }
}
