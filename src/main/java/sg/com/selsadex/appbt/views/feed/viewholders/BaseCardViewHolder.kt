/*
 * Base for holders that show one card: the list form of bind passes on only the first item and
 * does nothing for an empty list. The autoplay hooks and dispose do nothing, and isAutoplayView
 * returns false, unless a subclass overrides them.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

abstract class BaseCardViewHolder(view: View) : BaseViewHolder(view) {

    open fun updateVisibleAutoplayVideoView(
        playVideo: Boolean,
        videoAudioSettingOption: VideoAudioSettingOption
    ) {
        // Do nothing
    }

    open fun dispose() {
        // Do nothing
    }

    open fun isAutoplayView(): Boolean {
        return false
    }

    override fun bind(list: List<CardData>) {
        if (list.isNotEmpty()) bind(list[0])
    }

    override fun accept(v: ViewHolderVisitor) {
        v.visit(this)
    }

    abstract fun bind(data: CardData)
}
