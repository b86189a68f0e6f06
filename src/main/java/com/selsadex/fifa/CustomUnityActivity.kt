/*
 * Extends the Unity player activity to turn away unsupported devices at launch. In onCreate, an
 * API level below O or a screen diagonal of 6.5 inches or more (from isTablet) shows the splash
 * layout and a one-button dialog. Dismissing that dialog finishes the activity. The button
 * listeners only dismiss, so the dismiss listener is what ends the activity. On other devices
 * onCreate does nothing beyond the super call.
 */
package com.selsadex.fifa

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import com.unity3d.player.R
import com.unity3d.player.UnityPlayerActivity
import kotlin.math.sqrt

open class CustomUnityActivity : UnityPlayerActivity() {

    /**
     * Returns true if the screen diagonal is 6.5 inches or bigger
     */
    fun isTablet(activity: Activity): Boolean {
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // Inches per side are pixels divided by dots per inch. For example, 2400 px at ydpi 400 is
        // 6.0 in and 1080 px at xdpi 400 is 2.7 in, giving a diagonal of sqrt(36 + 7.29) ≈ 6.58,
        // so this phone-shaped screen still counts as a tablet.
        val yInches = metrics.heightPixels / metrics.ydpi
        val xInches = metrics.widthPixels / metrics.xdpi
        val diagonalInches = sqrt((xInches * xInches + yInches * yInches).toDouble())
        return diagonalInches >= 6.5
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // check devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setContentView(R.layout.splash_worldcup)
            val dialog: Dialog = AlertDialog.Builder(this)
                .setTitle("Your device is not supported")
                .setMessage(
                    "Augmented reality (AR) is not supported on this device." +
                            " To view, ensure that you have Android 9+."
                )
                .setNeutralButton("Ok", DeviceUnsupportedClickListener)
                .create()
            // A tap on "Ok" dismisses through DeviceUnsupportedClickListener, and a back press or
            // outside tap cancels, which also dismisses, so every way of closing the dialog
            // reaches finish().
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    finish()
                }

            })
            dialog.show()
        } else if (isTablet(this)) {
            setContentView(R.layout.splash_worldcup)
            val dialog: Dialog = AlertDialog.Builder(this)
                .setTitle("Your device is not supported")
                .setMessage("The AR experience is best viewed on mobile phones.")
                .setNeutralButton("Ok", TabletUnsupportedClickListener)
                .create()
            // As above, any way of closing this dialog ends the activity.
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    finish()
                }

            })
            dialog.show()
        }
    }
}
