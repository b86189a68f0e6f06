/*
 * Full-screen gallery that reads images, a start position and an article URL from its launch
 * intent and hands all display work to an injected GalleryActivityView. The view model receives
 * the image list as a parameter and publishes it back through imagesLiveData, which fills the
 * pager. launch packs the same extra keys that the activity reads.
 */
package sg.com.selsadex.appbt.views.gallery

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.domains.ArticleShare
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.gallery.listeners.GalleryToolbarListener

class GalleryActivity : BaseActivity() {

    private val galleryActivityView: GalleryActivityView by inject()
    private val articleShare : ArticleShare by inject()
    /**
     * A missing extra becomes an empty list, so the view model is always given a list.
     */
    private val viewModel: GalleryActivityViewModel by viewModel { parametersOf((intent?.getParcelableArrayListExtra<GalleryMedia>("KEY_IMAGE_LIST") as? ArrayList<GalleryMedia>) ?: listOf<GalleryMedia>()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate must run before the other view calls, since they act only once the root view
        // exists.
        setContentView(galleryActivityView.inflate(this, savedInstanceState))
        galleryActivityView.onBackPressed { onBackPressed() }
        // Defaults to page 0 when the extra or the intent is absent.
        val position = intent?.getIntExtra("KEY_GALLERY_POSITION", 0) ?: 0
        galleryActivityView.setCurrentPosition(position)
        // With no URL extra, sharing is handed an empty string.
        val articleUrl = intent?.getStringExtra("KEY_GALLERY_URL") ?: ""
        galleryActivityView.setToolbarListeners(object : GalleryToolbarListener{
            override fun onShareClicked() {
                articleShare.share(this@GalleryActivity, articleUrl)
            }

            override fun onCloseClicked() {
                finish()
            }

        })
        viewModel.imagesLiveData.observe(this) { galleryActivityView.setImages(it) }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume through the view's hook, so the user's rotation setting decides
        // the orientation.
        galleryActivityView.setUserOrientation { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER }
    }

    companion object {
        fun launch(context: Context, images: ArrayList<GalleryMedia>, articleUrl: String = "", position: Int){
            val intent = Intent(context, GalleryActivity::class.java).apply {
                putParcelableArrayListExtra("KEY_IMAGE_LIST", images)
                putExtra("KEY_GALLERY_URL", articleUrl)
                putExtra("KEY_GALLERY_POSITION", position)
            }
            context.startActivity(intent)
        }
    }

}
