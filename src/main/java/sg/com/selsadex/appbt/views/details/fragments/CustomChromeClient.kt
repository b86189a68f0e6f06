/*
 * WebChromeClient that plays web video full screen. It swaps the activity's content for a black
 * container holding the video view and forces landscape. On hide it restores the saved content
 * view and orientation. Both directions share the custom view, callback, container, previous
 * content and saved orientation. A back callback is enabled only while the video is shown.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.lifecycle.LifecycleOwner

class CustomChromeClient(var rootView : View, lifecycleOwner: LifecycleOwner) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var customViewContainer: FrameLayout? = null
    private var previousContent: View? = null
    private val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    private var originalOrientation:Int? = null

    /**
     * Starts disabled so back presses go to other handlers until a custom view is shown; handling
     * one hides the video.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onHideCustomView()
            isEnabled = false
        }
    }
    /**
     * Registered only when the context owns a back dispatcher, and bound to lifecycleOwner so it
     * is removed when that owner is destroyed.
     */
    init {
        (rootView.context as? OnBackPressedDispatcherOwner)
            ?.onBackPressedDispatcher?.addCallback(lifecycleOwner, backPressedCallback)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // A fresh 1x1 ARGB_8888 bitmap has all pixels zero, so the video poster is a transparent
        // pixel.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun onHideCustomView() {
        // Nothing is shown, so there is nothing to tear down or restore.
        if (customView == null) {
            return
        }
        customView?.visibility = View.GONE
        customViewContainer?.removeView(customView)
        customView = null
        customViewContainer?.visibility = View.GONE
        customViewCallback?.onCustomViewHidden()
        rootView.visibility = View.VISIBLE
        ((rootView.context) as? Activity)?.apply {
            originalOrientation?.let { orientation ->
                requestedOrientation = orientation
            }
            // Puts back the view captured from the content frame in onShowCustomView.
            setContentView(previousContent)
            backPressedCallback.isEnabled = false
        }

    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Only one custom view at a time; a second request is declined by telling its callback it
        // is already hidden.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        if (view != null) {
            rootView.visibility = View.GONE
            customViewContainer = FrameLayout(rootView.context).apply {
                layoutParams = this@CustomChromeClient.layoutParams
                setBackgroundResource(android.R.color.black)
            }
            view.layoutParams = layoutParams
            customViewContainer?.addView(view)
            customView = view
            customViewCallback = callback
            customViewContainer?.visibility = View.VISIBLE
            ((rootView.context) as? Activity)?.apply {
                // Saved before any change so onHideCustomView can restore it.
                originalOrientation = requestedOrientation
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // Two orientation requests in a row; the landscape request is the last one made.
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // Captured before setContentView replaces it, so hiding can reattach the same
                // article view.
                previousContent = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                // set the animation
                customViewContainer?.let { container ->
                    container.alpha = 0f
                    container.animate().translationY(container.height.toFloat()).alpha(1f)
                }
                setContentView(customViewContainer) // and the new content
                backPressedCallback.isEnabled = true
            }
        }
    }
}
