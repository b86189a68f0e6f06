/*
 * Shows a single ad from an issue, cut out of its page, with its title and page number and a share
 * button. onCreate builds the layout in code, reads the callback URL and issue id extras, and
 * observes three values from AdViewModel: ad info for the title, load state for the image or an
 * error, and a share URI. Loading starts only on a fresh create, and sharing starts with
 * prepareShareImage on the button.
 */
package com.valtalia.enews.activities.nadview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import com.artifex.mupdf.util.PDFUtil
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.reader.ReaderActivity
import com.valtalia.enews.sharing.SharingChannel
import com.valtalia.enews.sharing.SharingContentType
import unnamed.AdState
import unnamed.SharingHelper
import unnamed.ResStrings

/**
 * An ad of the page, opened from the reader (ReaderActivity.openAd: extras URL_CALLBACK_KEY, the
 * ad's callback URL, and ISSUE_ID_KEY): the ad cut out of its page with its page and title, and a
 * share button. An ad that is not found, or whose page PDF is missing, is told and the screen
 * closes.
 */
class AdActivity : AppCompatActivity() {

    /**
     * The view model is created through the given store, factory and extras producers, so it
     * survives configuration changes for this activity.
     */
    private val viewModel: AdViewModel by ViewModelLazy(
        AdViewModel::class,
        AdActivityViewModelStoreProducer(this),
        AdActivityViewModelFactoryProducer(this),
        AdActivityViewModelExtrasProducer(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleView = TextView(this)
        val imageView = ImageView(this)
        val shareButton = Button(this)
        shareButton.setText(ResStrings.reader_menu_share)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(titleView)
        // A height of 0 with weight 1 lets the image take all the height left between the title
        // and the button.
        layout.addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        layout.addView(shareButton)
        setContentView(layout)

        val callbackUrl = intent.getStringExtra(ReaderActivity.URL_CALLBACK_KEY)
        val issueId = intent.getStringExtra(ReaderActivity.ISSUE_ID_KEY)
        // Without either extra there is nothing to load, so the screen closes at once.
        if (callbackUrl == null || issueId == null) {
            finish()
            return
        }
        viewModel.adInfo.observe(this) { info ->
            titleView.text = info?.let { "${it.title} (${it.pageNum})" }
        }
        viewModel.state.observe(this) { state ->
            when (state) {
                is AdState.Success -> imageView.setImageBitmap(PDFUtil.pdfToBitmap(state.cutoutFile))
                is AdState.Error -> {
                    // An error is shown briefly and the activity finishes.
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                    finish()
                }
                else -> Unit
            }
        }
        viewModel.shareUri.observe(this) { uri ->
            val state = viewModel.state.value
            // The share needs the issue and ad held by a Success state, so a URI arriving in any
            // other state is ignored.
            if (uri != null && state is AdState.Success) {
                // Nothing is shared when the host has no SharingHelper service registered.
                ExternalLibServiceHandler.getService(SharingHelper::class.java)?.share(
                    this, state.issue, state.ad, uri, SharingContentType.AD_IMAGE, SharingChannel.ANDROID_DEFAULT_SHARING
                )
            }
        }
        shareButton.setOnClickListener { viewModel.prepareShareImage() }
        // After a configuration change the view model still holds its state and the observers get
        // it again, so the ad is not reloaded.
        if (savedInstanceState == null) {
            viewModel.loadAd(callbackUrl, issueId)
        }
    }
}
