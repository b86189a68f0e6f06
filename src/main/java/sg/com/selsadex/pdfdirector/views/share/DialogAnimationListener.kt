package sg.com.selsadex.pdfdirector.views.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import com.bumptech.glide.Glide

/**
 * This class is the animation listener for the share layout animation
 * When the animation is starting, we need to hide the loader and display the share image.
 * When the animation is ended, we need to display the share buttons
 */
class DialogAnimationListener(private val progressBar: ProgressBar, private val imageView: ImageView, private val buttonsLayout: LinearLayout, private val imagePath: String, private val buttonList: List<AppCompatImageButton>) : AnimatorListenerAdapter() {
    /**
     * The loader is swapped for the image view as soon as the animation begins, so the image view
     * is visible while it animates.
     */
    override fun onAnimationStart(animation: Animator) {
        progressBar.visibility = View.GONE
        imageView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animiation: Animator) {
        // The image and the buttons are added only once the animation ends, so no button appears
        // part-way through it.
        Glide.with(imageView.context).load(imagePath).into(imageView)

        for (button in buttonList) {
            buttonsLayout.addView(button)
        }
    }
}
