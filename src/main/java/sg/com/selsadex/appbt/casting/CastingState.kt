package sg.com.selsadex.appbt.casting

import com.google.android.gms.cast.framework.CastSession

/**
 * The state of the connection to a cast device.
 */
sealed class CastingState {
    class Connected(val session: CastSession) : CastingState()
    object Disconnected : CastingState()
    class Error(val error: Throwable) : CastingState()
}
