/*
 * Helpers for card views that format media durations, check color strings, check whether a context
 * can still start an image load, and build a Glide listener that shows or hides a view. All the
 * duration helpers use integer division, so partial minutes are dropped.
 */
package sg.com.selsadex.android.card.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import sg.com.selsadex.android.card.R
import java.util.concurrent.TimeUnit

object Utils {

    fun getPodcastDurationWithText(
        context: Context,
        length: Int): String {

        // The length is treated as seconds and truncated to whole minutes, so 125 gives "2 "
        // followed by the localized minutes text.
        val lengthInMinutes = length / 60
        return String.format("%d " + context.getString(R.string.podcast_duration_minutes), lengthInMinutes)
    }

    fun getVideoDuration(length: Int): String {
        // Milliseconds to whole minutes: 125000 becomes 125 seconds and then "2".
        val lengthInSeconds = length / 1000;
        return String.format("%d", lengthInSeconds / 60);
    }

    fun getVideoDurationInMinutesAndSeconds(milliseconds: Long): String {
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(milliseconds)


        // Whole minutes are subtracted from the total seconds, so 125000 ms gives 2 minutes and 5
        // seconds, formatted as "02:05". Durations of 100 minutes or more simply print more
        // digits.
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(minutes)

        return String.format("%02d:%02d", minutes, seconds)
    }

    fun getVideoDurationWithText(length: Int): String {
        val lengthInSeconds = length / 1000;
        // 125000 ms gives "2 min watch"; the suffix is fixed English text rather than a string
        // resource.
        return String.format("%d min watch", lengthInSeconds / 60);
    }

    /**
     * Method to validate the color if it is valid or not
     * based on the color code received
     * @param color
     * @return Boolean
     */
    fun isValidColor(color: String): Boolean {

        // An empty string is invalid, and so is any string that parseColor rejects by throwing.
        return if (color.isNotEmpty()) {
            try {
                Color.parseColor(color)
            } catch (e: Exception) {
                return false
            }
            true
        } else {
            false
        }
    }

    fun isValidGlideContext(context: Context): Boolean{
        // Only an Activity that is destroyed or finishing fails this check; any other context
        // passes.
        return if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                false
            } else true
        } else true
    }

    /**
     * Get RequestListener to change card image visibility
     * status and use to return RequestListener for usage
     * @param view for which visibility to be toggled
     */
    fun getRequestListener(view: View): RequestListener<Drawable> {
        return object : RequestListener<Drawable>{
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                view.visibility = View.VISIBLE
                // Returning false lets Glide go on with its normal handling and display the image
                // on the target.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                view.visibility = View.GONE
                // Returning false lets Glide go on with its normal failure handling after the view
                // is hidden.
                return false
            }
        }
    }
}
