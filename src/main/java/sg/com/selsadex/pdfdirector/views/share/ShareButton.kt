/*
 * Describes one share button: its view id, icon drawable and background drawable.
 */
package sg.com.selsadex.pdfdirector.views.share

import androidx.annotation.DrawableRes

data class ShareButton(val id: Int, @DrawableRes val drawableId: Int, @DrawableRes val backgroundId: Int)
