/*
 * Builds and drives the gallery screen. inflate creates the root layout, gives the pager a
 * GalleryAdapter and a page listener, and stores the root. Every later setter reaches views
 * through that stored root with a safe call, so calls made before inflate do nothing. Page numbers
 * are zero-based in code and shown one-based in the counter.
 */
package sg.com.selsadex.appbt.views.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.gallery.adapter.GalleryAdapter
import sg.com.selsadex.appbt.views.gallery.listeners.GalleryPageChangeListener
import sg.com.selsadex.appbt.views.gallery.listeners.GalleryToolbarListener

open class BaseGalleryActivityViewImpl: GalleryActivityView {

    private var rootView: View? = null
    private lateinit var pageChangeListener: GalleryPageChangeListener

    override fun inflate(activity: FragmentActivity, savedInstanceState: Bundle?): View? {
        rootView = activity.layoutInflater.inflate(R.layout.activity_gallery, null, false)
        pageChangeListener = GalleryPageChangeListener(this)
        val fm = activity.supportFragmentManager
        rootView?.apply {
            pageChangeListener.let{
                with(findViewById<HackyViewPager>(R.id.viewPager)){
                    adapter = GalleryAdapter(fm)
                    addOnPageChangeListener(it)
                }
                // Registering a listener does not fire it for the page already showing, so page 0
                // is reported by hand.
                it.onPageSelected(0)
            }
        }
        return rootView
    }

    override fun onBackPressed(func: () -> Unit) {
        rootView?.apply {
            findViewById<View>(R.id.btnBack)?.setOnClickListener { func() }
        }
    }

    override fun setCurrentPage(pageNo: Int) {
        rootView?.apply {
            findViewById<TextView>(R.id.currentImagePos).text = (pageNo + 1).toString()
        }
    }

    override fun setCurrentPosition(pageNo: Int) {
        rootView?.apply {
            findViewById<TextView>(R.id.currentImagePos).text = (pageNo + 1).toString()
            val pager = findViewById<HackyViewPager>(R.id.viewPager)
            // The counter text changes at once, so pageNo 2 shows "3". Posting defers the page
            // switch to the UI queue until the current work, such as the activity's setup, has
            // finished.
            pager.post { pager.currentItem = pageNo }
        }
    }

    override fun setImages(images: List<GalleryMedia>) {
        rootView?.apply {
            (findViewById<HackyViewPager>(R.id.viewPager).adapter as GalleryAdapter).setList(images)
            findViewById<TextView>(R.id.totalImages).text = images.size.toString()
        }
    }

    override fun setToolbarListeners(galleryToolbarListener: GalleryToolbarListener) {
        rootView?.apply {
            findViewById<View>(R.id.imageViewClose).setOnClickListener { galleryToolbarListener.onCloseClicked() }

            findViewById<View>(R.id.imageViewShare).setOnClickListener { galleryToolbarListener.onShareClicked() }
        }
    }

    override fun setUserOrientation(func: () -> Unit) {
        // Runs the action immediately, and because the class is open a subclass can override this
        // hook.
        func()
    }
}
