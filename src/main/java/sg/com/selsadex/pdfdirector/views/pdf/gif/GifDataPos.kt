package sg.com.selsadex.pdfdirector.views.pdf.gif

import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import sg.com.selsadex.pdfdirector.views.share.Box

/**
 * Data object to store gif data
 */
@RequiresApi(Build.VERSION_CODES.P)
class GifDataPos (
        var drawable: AnimatedImageDrawable,
        var box: Box = Box()
)
