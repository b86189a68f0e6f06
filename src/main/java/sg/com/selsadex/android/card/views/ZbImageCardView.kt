/*
 * Renders a news card with a title, a section, a date, a bookmark toggle and one image, and swaps
 * the image for an embedded video view when the item is an autoplay video with a video id. Every
 * child view is looked up by id on each access rather than cached. render works out the bookmark
 * label state first. When a label is shown, it posts a runnable that clears it after 3000 ms. It
 * then picks a type badge for the first image and finally decides between the image and the video.
 * The video methods all delegate to the optional videoView, so they do nothing when the layout has
 * no such view.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brightcove.player.model.Video
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.domains.enums.ItemType
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.android.card.domains.listeners.AutoplayVideoViewListener
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.ImageData
import sg.com.selsadex.android.card.utils.BookmarkRunnable
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

open class ZbImageCardView : BaseCardView {

    /**
     * How long the bookmark added or removed label stays up before the runnable hides it.
     */
    private val bookmarkDelayMillis = 3000L
    /**
     * When false, render shows the still image even for an autoplay video item that has a video
     * id.
     */
    var isEnableAutoplayVideo = true

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Both other constructors delegate here, so every instance is inflated. getLayoutId is
        // open and runs during construction, so an override must not read subclass fields, which
        // are not yet initialized.
        View.inflate(context, getLayoutId(), this)
    }

    /**
     * Only this constructor applies the default layout params and background; instances built with
     * attributes skip both.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Resets the flag on the card data it was given, so a later render of that data will not show
     * the label again. It then drops that reference and hides the label.
     */
    private val runnable = object : BookmarkRunnable() {
        override fun run() {
            data?.isBookmarkClicked = false
            data = null
            textBookmark.text = ""
            textBookmark.visibility = View.GONE
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        titleView.text = data.title
        // Visibility is set first because both bookmark branches below read it to decide whether
        // to post the timer.
        if (data.isBookmarkClicked)
            textBookmark.visibility = View.VISIBLE
        else
            textBookmark.visibility = View.GONE
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
            if (textBookmark.visibility == View.VISIBLE) {
                textBookmark.text = context.getString(R.string.bookmark_added)
                // Cancelling the pending runnable before posting again restarts the 3000 ms timer.
                // Without it, after quick repeated toggles an earlier post could hide the newest
                // message too soon.
                textBookmark.removeCallbacks(runnable)
                runnable.data = data
                textBookmark.postDelayed(runnable, bookmarkDelayMillis)
            }
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
            if (textBookmark.visibility == View.VISIBLE) {
                textBookmark.text = context.getString(R.string.bookmark_remove)
                textBookmark.removeCallbacks(runnable)
                runnable.data = data
                textBookmark.postDelayed(runnable, bookmarkDelayMillis)
            }
        }
        sectionView.text = data.category
        dateView.text = data.publishedDate

        // We only support one image for image card view.
        resetImageIcon()
        // With an empty image list or an empty URL, imageView keeps its earlier visibility here;
        // the autoplay branch below sets it in either case.
        data.imageUrls.firstOrNull()?.let {
            // The default takes the thumbnail; subclasses can override getImageUrl to choose
            // another field.
            val url = getImageUrl(it)
            if (url.isNotEmpty()) {
                imageView.visibility = View.VISIBLE
                imageView.render(url)

                val type = data.type
                // At most one badge is shown. AUTOPLAY_VIDEO and any other type get no badge here.
                if (type == ItemType.VIDEO.value) {
                    imageButtonPlay.visibility = View.VISIBLE
                } else if (type == ItemType.GALLERY.value) {
                    imageButtonGallery.visibility = View.VISIBLE
                } else if (type == ItemType.PODCAST.value) {
                    imageButtonPodcast.visibility = View.VISIBLE
                } else if (type == ItemType.INTERACTIVE.value) {
                    imageButtonInteractive.visibility = View.VISIBLE
                }
            }
        }
        // For example, with type AUTOPLAY_VIDEO, a video id "x1" and autoplay enabled, the video
        // view is shown and the image and play badge are hidden. Otherwise the image is made
        // visible even if no URL was rendered.
        if (data.type == ItemType.AUTOPLAY_VIDEO.value &&
            data.videoData.videoId.isNotEmpty() && isEnableAutoplayVideo
        ) {
            videoView?.setupVideoImage(data.imageUrls)
            imageView.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
            imageButtonPlay.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            videoView?.visibility = View.GONE
        }
    }

    /**
     * Hides all four badges so that a badge from an earlier render does not remain.
     */
    fun resetImageIcon() {
        imageButtonPlay.visibility = View.GONE
        imageButtonGallery.visibility = View.GONE
        imageButtonPodcast.visibility = View.GONE
        imageButtonInteractive.visibility = View.GONE
    }

    /**
     * Positions are captured in the lambdas, so this must be called again whenever the card's
     * positions change.
     */
    override fun setClickListener(
        viewListener: ViewListener,
        parentPosition: Int,
        layoutPosition: Int
    ) {
        bookmarkView.setOnClickListener { viewListener.bookmarkClicked(parentPosition, layoutPosition) }
        shareView.setOnClickListener { viewListener.shareClicked(parentPosition, layoutPosition) }
        setOnClickListener { viewListener.rootClicked(parentPosition, layoutPosition) }
    }

    /**
     * If the video view has no player yet, a non-null video creates one, and a null video does
     * nothing. Otherwise the existing player is only told whether to play, and brightCoveVideo is
     * ignored.
     */
    fun updateAutoPlayVideoView(brightCoveVideo: Video?, playVideo: Boolean){
        if (videoView?.getBrightcoveExoPlayerVideoView() == null)
            brightCoveVideo?.let {
                initExoplayer(it, playVideo)
            }
        else
            videoView?.updateAutoplayVideo(playVideo)
    }

    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id.
     */
    private val videoView: AutoplayVideoCardView?
        get() = findViewById(R.id.videoView)

    fun disposeVideoView() {
        videoView?.dispose()
    }

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.btnBookmark)

    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    val imageButtonGallery: GambitImageButton
        get() = findViewById(R.id.imageButtonGallery)

    val imageButtonInteractive: GambitImageButton
        get() = findViewById(R.id.imageButtonInteractive)

    val imageButtonPlay: GambitImageButton
        get() = findViewById(R.id.imageButtonPlay)

    val imageButtonPodcast: GambitImageButton
        get() = findViewById(R.id.imageButtonPodcast)

    open fun getImageUrl(imageData: ImageData): String {
        return imageData.thumbnail
    }

    val imageView: GambitImageView
        get() = findViewById(R.id.imgView)

    open fun getLayoutId(): Int {
        return R.layout.gambit_card_image_zb
    }

    override val premiumView: GambitTextView
        get() = findViewById(R.id.txtPremium)

    override val sectionView: GambitTextView
        get() = findViewById(R.id.txtSection)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.btnShare)

    val textBookmark: GambitTextView
        get() = findViewById(R.id.txtBookmark)

    val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)

    /**
     * Same test as render's autoplay condition, but it ignores isEnableAutoplayVideo.
     */
    fun hasAutoplayVideoId(data: CardData): Boolean{
         return data.type == ItemType.AUTOPLAY_VIDEO.value
                && data.videoData.videoId.isNotEmpty()
    }

    /**
     * Does nothing when the layout has no video view; by default the video is not autoplayed.
     */
    fun initExoplayer(video: Video, isAutoPlay: Boolean = false) {
        videoView?.addVideo(video, isAutoPlay)
    }

    fun setAutoPlayVideoViewListener(listener: AutoplayVideoViewListener){
        videoView?.setListener(listener)
    }

    fun updateVideoAudioSettingOption(option: VideoAudioSettingOption){
        videoView?.updateVideoAudioSettingOption(option)
    }
}
