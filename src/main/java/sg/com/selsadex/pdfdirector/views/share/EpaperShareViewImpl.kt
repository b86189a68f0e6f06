/*
 * Runs a share dialog built from two layouts: a dialog shell with a progress bar and button row,
 * and a preview chosen by aspect ratio whose image and text views are kept in fields. inflate must
 * run first, because populateButtons and changeState do nothing while layoutView is null.
 * createPreviewLayout must come before populate and visibilitySecondaryLogo, whose null-safe calls
 * are otherwise skipped. populateButtons builds the share buttons into shareButtons. A later
 * Loaded state sizes the content card to the saved image, zooms it in, and passes those buttons,
 * the image path and the dialog views to DialogAnimationListener.
 */
package sg.com.selsadex.pdfdirector.views.share

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import sg.com.selsadex.pdfdirector.R
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.utils.Utils

internal class EpaperShareViewImpl : EpaperShareView {
    private var layoutView: View? = null
    private var croppedImageView: AppCompatImageView? = null
    private var primaryImageView: AppCompatImageView? = null
    private var secondaryImageView: AppCompatImageView? = null
    private var dateTextView: AppCompatTextView? = null
    private val shareButtons: ArrayList<AppCompatImageButton> = arrayListOf()

    /**
     * These are limits on height divided by width. Ratios up to 0.7 get the horizontal preview,
     * ratios up to 1.3 the square one, and anything larger the vertical one.
     */
    private val horizontalAspectLimit: Float = 0.7f
    private val squareAspectLimit: Float = 1.3f

    /**
     * The path can be read from outside but is set only when a Loaded state arrives, so it stays
     * empty until then.
     */
    var imagePath: String = ""
        private set

    override fun changeState(state: EpaperShareView.State) {
        when (state) {
            is EpaperShareView.State.Loading -> {
                layoutView?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }

            is EpaperShareView.State.Loaded -> {
                layoutView?.let { safeLayoutView ->
                    imagePath = state.imagePath

                    // The file is decoded only to read its pixel size, which then sets the size of
                    // the card.
                    val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)

                    val imageWidth: Float = bitmap.width.toFloat()
                    val imageHeight: Float = bitmap.height.toFloat()

                    // For example, a 1000×1500 image with a scale of 0.5 gives a 500×750 card,
                    // with the fractions truncated by toInt.
                    val scale: Float = Utils.calculateScale(safeLayoutView.context, imageWidth, imageHeight)

                    val newWidth: Int = (imageWidth * scale).toInt()
                    val newHeight: Int = (imageHeight * scale).toInt()

                    safeLayoutView.findViewById<CardView>(R.id.contentLayout).run {
                        layoutParams.width = newWidth
                        layoutParams.height = newHeight
                    }

                    // The card is shrunk to 10% before the animation, so it grows to full size.
                    // The listener receives the progress bar, image view, button row, path and
                    // buttons to use when the animation ends.
                    val startingScale: Float = 0.1f

                    safeLayoutView.findViewById<CardView>(R.id.contentLayout).run {
                        this.scaleX = startingScale
                        this.scaleY = startingScale
                    }

                    safeLayoutView.findViewById<CardView>(R.id.contentLayout).animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setListener(
                            DialogAnimationListener(
                                safeLayoutView.findViewById(R.id.progressBar),
                                safeLayoutView.findViewById(R.id.imageView),
                                safeLayoutView.findViewById(R.id.buttonsLayout),
                                imagePath,
                                shareButtons
                            )
                        )
                        .start()
                }
            }

            is EpaperShareView.State.Error -> {
                state.ex
            }
        }
    }

    override fun createPreviewLayout(inflater: LayoutInflater, width: Float, height: Float): View {
        // For example, width 800 and height 600 give 0.75, which is above 0.7 but not above 1.3,
        // so the square layout is used.
        val aspectRatio: Float = (height / width)
        val previewLayout: View

        if (aspectRatio <= horizontalAspectLimit) {
            previewLayout = inflater.inflate(R.layout.director_share_horizontal, null)
        } else if (aspectRatio <= squareAspectLimit) {
            previewLayout = inflater.inflate(R.layout.director_share_square, null)
        } else {
            previewLayout = inflater.inflate(R.layout.director_share_vertical, null)
        }

        // These fields always point to the views of the most recently created preview, and
        // populate and visibilitySecondaryLogo write into them.
        previewLayout.findViewById<AppCompatImageView>(R.id.croppedImageView).also {
            croppedImageView = it
        }
        previewLayout.findViewById<AppCompatImageView>(R.id.primaryImageView).also {
            primaryImageView = it
        }
        previewLayout.findViewById<AppCompatImageView>(R.id.secondaryImageView).also {
            secondaryImageView = it
        }
        previewLayout.findViewById<AppCompatTextView>(R.id.dateTextView).also {
            dateTextView = it
        }

        return previewLayout
    }

    override fun inflate(dialog: Dialog) {
        val inflater: LayoutInflater = dialog.layoutInflater

        // The layout is inflated without a parent and then becomes the dialog's whole content
        // view.
        layoutView = inflater.inflate(R.layout.director_share, null)

        layoutView?.let { safeLayoutView ->
            dialog.setContentView(safeLayoutView)

            // A tap anywhere on the root layout goes to DismissClickListener, which holds this
            // dialog.
            safeLayoutView.findViewById<LinearLayout>(R.id.rootLayout).setOnClickListener(DismissClickListener(dialog))
        }
    }

    override fun populate(bitmap: Bitmap, primaryLogoId: Int, secondaryLogoId: Int, date: String) {
        croppedImageView?.setImageBitmap(bitmap)
        primaryImageView?.setImageResource(primaryLogoId)
        secondaryImageView?.setImageResource(secondaryLogoId)
        dateTextView?.text = date
    }

    override fun populateButtons(
        callback: EpaperShareDialog.OnShareCallback,
        list: List<ShareButton>,
        classifiedData: ClassifiedData
    ) {
        layoutView?.let { safeLayoutView ->
            shareButtons.clear()

            val inflater: LayoutInflater = LayoutInflater.from(safeLayoutView.context)

            list.forEach {
                val shareButton: AppCompatImageButton =
                    inflater.inflate(
                        R.layout.director_share_button_template,
                        safeLayoutView.findViewById<LinearLayout>(R.id.buttonsLayout),
                        false
                    ) as AppCompatImageButton

                // Each button takes its view id from ShareButton.id, and every click goes to a
                // ShareClickListener holding the callback, this view and the classified data.
                shareButton.id = it.id
                shareButton.setImageResource(it.drawableId)
                shareButton.setBackgroundResource(it.backgroundId)
                shareButton.setOnClickListener(
                    ShareClickListener(
                        callback,
                        this,
                        classifiedData
                    )
                )

                shareButtons.add(shareButton)
            }
        }
    }

    override fun visibilitySecondaryLogo(secondaryLogoId: Int) {
        // A resource id of 0 hides the secondary logo with GONE, which also frees its space in the
        // layout.
        secondaryImageView?.visibility = if (secondaryLogoId == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun dispose() {
        // Only the dialog layout reference is dropped. The preview view fields and shareButtons
        // keep their references.
        layoutView = null
    }

}
