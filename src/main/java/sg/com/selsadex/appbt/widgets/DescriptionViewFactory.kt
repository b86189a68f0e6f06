/*
 * Creates a centred settings-description TextView styled with AppTheme_SettingsText_Desc, with the
 * primary text colour set explicitly.
 */
package sg.com.selsadex.appbt.widgets

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import sg.com.selsadex.appbt.R

internal object DescriptionViewFactory : Function1<Context, TextView> {
    /**
     * The style is passed as defStyleRes, with no attribute set and no default style attribute.
     * The colour applied afterwards overrides any colour in that style.
     */
    override operator fun invoke(context: Context): TextView = TextView(
        context,
        null,
        0,
        R.style.AppTheme_SettingsText_Desc
    ).apply {
        setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
}
