package sg.com.selsadex.platform.android.panoptes.screenviewsession

import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.session.AbstractSession

/**
 * Session used to determine screen view sessions.
 * Its id is the string form of the payload.
 */
class ScreenViewSession(val payload: Map<String, Any>, clock: Clock) : AbstractSession(clock) {

    /**
     * The id is recomputed on every read from the payload's string form, so the same entries in
     * another iteration order may give a different id.
     */
    override val id: String
        get() = payload.toString()

}
