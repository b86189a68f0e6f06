/*
 * Inflates the author card layout into this view and fills it from the author part of the card
 * data, showing each optional field only when its string is non-blank and otherwise hiding it with
 * GONE so it takes no space. Child views are looked up by id on every property read rather than
 * cached, so they can be used only after the three-argument constructor has inflated the layout.
 * Only the one-argument constructor also applies the default layout params and background. render
 * does not call the base render, so the background, date, premium and category handling in
 * BaseCardView is not applied to this card.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

open class BaseAuthorCardView : BaseCardView {
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        // Inflating with this view as root puts the layout's children directly under it, which is
        // what every findViewById getter below relies on.
        inflate(context, layoutId, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation has already happened through the chained constructors; the defaults are added only
     * for cards created in code.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    /**
     * render never changes this layout's visibility, so this call is the only way it is shown.
     */
    fun showSocialIconsLayout() {
        socialIconsLayout.visibility = VISIBLE
    }

    override fun render(data: CardData) {
        with(data.authorData) {
            photoView.also {
                // A blank or whitespace-only URL hides the photo instead of loading it.
                if (imageUrl.isNotBlank()) {
                    it.visibility = VISIBLE
                    it.setCircular().render(imageUrl)
                } else {
                    it.visibility = GONE
                }
            }

            nameView.text = name

            positionView.also {
                if (position.isNotBlank()) {
                    it.visibility = VISIBLE
                    it.text = position
                } else {
                    it.visibility = GONE
                }
            }

            descriptionView.also {
                if (description.isNotBlank()) {
                    it.visibility = VISIBLE
                    // Converting to a String drops the HTML spans and keeps plain text; trim
                    // removes the newlines that legacy mode adds after block tags, so
                    // "<p>Editor</p>" ends up as "Editor".
                    it.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .toString().trim()
                } else {
                    it.visibility = GONE
                }
            }

            // The email and twitter buttons only toggle visibility here; the address and handle
            // are not bound to them, and the LinkedIn and follow buttons are not touched by
            // render.
            emailView.also {
                if (email.isNotBlank()) {
                    it.visibility = VISIBLE
                } else {
                    it.visibility = GONE
                }
            }

            twitterView.also {
                if (twitter.isNotBlank()) {
                    it.visibility = VISIBLE
                } else {
                    it.visibility = GONE
                }
            }
        }
    }

    val layoutId: Int
        get() = R.layout.gambit_card_author

    /**
     * Each getter runs findViewById on every access, so repeated reads inside render repeat the
     * lookup.
     */
    val photoView: GambitImageView
        get() = findViewById(R.id.imgProfile)

    val nameView: GambitTextView
        get() = findViewById(R.id.txtName)

    val positionView: GambitTextView
        get() = findViewById(R.id.txtPosition)

    val descriptionView: GambitTextView
        get() = findViewById(R.id.txtDescription)

    val emailView: GambitImageButton
        get() = findViewById(R.id.btnEmail)

    val linkedInView: GambitImageButton
        get() = findViewById(R.id.btnLinkedIn)

    val followView: AppCompatButton
        get() = findViewById(R.id.btnFollow)

    val twitterView: GambitImageButton
        get() = findViewById(R.id.btnTwitter)

    val socialIconsLayout: ConstraintLayout
        get() = findViewById(R.id.socialIconsLayout)
}
