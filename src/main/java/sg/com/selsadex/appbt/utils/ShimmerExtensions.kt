package sg.com.selsadex.appbt.utils

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

/** Shows the placeholder and starts its shimmer. */
fun ShimmerFrameLayout.beginShimmer() {
    visibility = View.VISIBLE
    startShimmer()
}
