/*
 * Reuses PlainImageViewHolder unchanged, passing the card view and the optional click listener
 * straight through, so it differs only as a separate type.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class StandardMediumViewHolder constructor(cardView: PlainImageCardView, clickListener: OnFeedAdapterClickListener? = null) : PlainImageViewHolder(cardView, clickListener)
