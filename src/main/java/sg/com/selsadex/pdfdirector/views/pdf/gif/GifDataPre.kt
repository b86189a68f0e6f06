/*
 * Holds a GIF's path, its target box and the time it was first rendered, together with the Movie
 * decoded from that path.
 */
package sg.com.selsadex.pdfdirector.views.pdf.gif

import android.annotation.TargetApi
import android.graphics.Movie
import android.os.Build
import sg.com.selsadex.pdfdirector.views.share.Box

/**
 * Data object to store gif data
 */
@TargetApi(Build.VERSION_CODES.M)
class GifDataPre (
    var gifPath: String = "",
    var box: Box = Box(),
    var currentTime: Long = 0L
) {
    /**
     * Decoding happens once when the object is built, so changing gifPath later does not reload
     * the player.
     */
    var player: Movie = Movie.decodeFile(gifPath)
}
