/*
 * Shows an author card through AuthorCardView and passes taps on its four contact and follow
 * buttons to an optional listener, along with the holder's layout position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.views.author.AuthorCardView
import sg.com.selsadex.appbt.views.author.OnAuthorClickListener

class AuthorCardViewHolder(view: AuthorCardView, private val clickListener: OnAuthorClickListener? = null) :
    BaseCardViewHolder(view), View.OnClickListener {

    private val cardView = view

    /**
     * The holder is the single click listener for all four buttons, so onClick tells them apart by
     * view.
     */
    init {
        view.twitterView.setOnClickListener(this)
        view.linkedInView.setOnClickListener(this)
        view.emailView.setOnClickListener(this)
        view.followView.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        cardView.render(data)
    }

    override fun onClick(v: View) {
        // Clicks from any other view fall through. With no listener, the taps do nothing.
        when(v) {
            cardView.twitterView -> {
                clickListener?.twitterClicked(layoutPosition)
            }
            cardView.linkedInView -> {
                clickListener?.linkedInClicked(layoutPosition)
            }
            cardView.emailView -> {
                clickListener?.emailClicked(layoutPosition)
            }
            cardView.followView -> {
                clickListener?.follow(layoutPosition)
            }
        }
    }

    companion object {
        /**
         * The factory builds the card view in code, with no XML inflation.
         */
        fun inflate(context: Context, clickListener: OnAuthorClickListener?): AuthorCardViewHolder {
            return AuthorCardViewHolder(AuthorCardView(context), clickListener)
        }
    }
}
