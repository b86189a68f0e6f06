/*
 * Looks up the article gallery, video and keyword views inside the given root. The lookup runs
 * again on every property read, with no caching. findViewById returns null for a missing id, and
 * only galleryDivider's type allows for that; storyThreadLayout is always null here.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import sg.com.selsadex.android.card.views.VideoCardView
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.appbt.R

class DisplayViewProvider(private val rootView: View){
    open val galleryContainer: ConstraintLayout
        get() = rootView.findViewById(R.id.layoutArticleGallery)
    open val galleryIndicator: GambitImageView
        get() = rootView.findViewById(R.id.articleGalleryIndicator)
    open val galleryView: GambitImageView
        get() = rootView.findViewById(R.id.articleGallery)
    open val galleryDivider: View?
        get() = rootView.findViewById(R.id.galleryDivider)
    open val videoView: VideoCardView
        get() = rootView.findViewById(R.id.articleGalleryVideo)
    open val keywordsLayout: FlexboxLayout
        get() = rootView.findViewById(R.id.keywordsLayout)
    open val storyThreadLayout: FlexboxLayout?
        get() = null
}
