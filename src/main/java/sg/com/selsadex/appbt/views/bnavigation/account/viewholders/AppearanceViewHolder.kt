/*
 * Binds the appearance row of the settings list. A switch hides the font-size preview and seek bar
 * when it is on. The seek bar's position picks a WebView text zoom for a sample paragraph. bind
 * pushes the item's saved state through the same callbacks a user would trigger, so every change,
 * including the first bind, is reported to the listener with the holder's layoutPosition.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import org.jsoup.Jsoup
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.FontSizeUtils
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.webviewads.NativeWebAdsBuilder
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Handles the `Appearance`
 *
 */
class AppearanceViewHolder(
    private val view: View,
    private val listener: OnSettingsClickListener? = null
) : BaseViewHolder(view),
    CompoundButton.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Listeners are attached once per holder; bind only updates state and relies on these
     * callbacks.
     */
    init {
        view.findViewById<SwitchCompat>(R.id.switchBtn)
            .setOnCheckedChangeListener(this)
        view.findViewById<AppCompatSeekBar>(R.id.seekBar)
            .setOnSeekBarChangeListener(this)
    }

    override fun bind(data: SettingItem) {
        view.findViewById<SwitchCompat>(R.id.switchBtn).isChecked = data.isChecked
        // Called directly because setting isChecked fires the listener only when the value
        // changes; this keeps the visibility in step with the item on every bind.
        onCheckedChanged(view.findViewById(R.id.switchBtn), data.isChecked)
        /**
         * HTML template for the preview font size
         */
        view.apply {
            val previewText = resources.getString(R.string.preview_content)
            val css = NativeWebAdsBuilder.createCssHtmlLink("/css/style.css")
            val textPreviewColor = ContextCompat.getColor(context, R.color.text_preview)
            // Builds a six-digit RGB hex string without alpha for the CSS text color; for example,
            // red 51, green 102 and blue 153 give 336699.
            val hexTxtPreview = String.format(Locale.ROOT, "%02x", Color.red(textPreviewColor)) +
                    String.format(Locale.ROOT, "%02x", Color.green(textPreviewColor)) +
                    String.format(Locale.ROOT, "%02x", Color.blue(textPreviewColor))
            val html =
                Jsoup.parse("<body><meta name=\"viewport\" content=\" width=device-width, initial-scale=1.0\"><p>$previewText</p></body>")
            html.head().append(css)
            html.head()
                .append("<style type=\"text/css\">body{color: #${hexTxtPreview};}")

            val txtPreview = findViewById<WebView>(R.id.txtPreview)
            txtPreview.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            txtPreview.loadDataWithBaseURL(
                null,
                html.toString(),
                "text/html; charset=utf-8",
                "base64",
                null
            )
            // Together with the viewport meta tag in the HTML, these settings control how the
            // preview is scaled inside the view.
            txtPreview.setInitialScale(1)
            txtPreview.settings.setUseWideViewPort(true)
            // Applies the saved progress rounded to the nearest step, so 2.6 becomes 3, which also
            // sets the zoom and reports the value back.
            onProgressChanged(
                view.findViewById(R.id.seekBar),
                data.progress.roundToInt(),
                false
            )
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener?.switch(layoutPosition, isChecked)
        if (isChecked) {
            view.findViewById<LinearLayout>(R.id.previewLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.seekBarLayout).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.previewLayout).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.seekBarLayout).visibility = View.VISIBLE
            // When BuildConfigProvider.isBTPub() is true, turning the switch off resets the size
            // to step 2, and that step is reported to the listener.
            if (BuildConfigProvider.isBTPub()) {
                onProgressChanged(
                    view.findViewById(R.id.seekBar),
                    2f.roundToInt(),
                    false
                )
            }
        }
    }

    /**
     * progress must be a valid index into FontSizeUtils.webviewContentFontScales. The method moves
     * the seek bar, sets the preview's text zoom percentage from that table and forwards the step
     * as a Float.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        view.findViewById<AppCompatSeekBar>(R.id.seekBar).progress = progress
        view.findViewById<WebView>(R.id.txtPreview).settings.setTextZoom(
            FontSizeUtils.webviewContentFontScales[progress]
        )
        listener?.progressUpdate(layoutPosition, progress.toFloat())
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
