package unnamed

import java.io.File

/** Where the ad screen's load stands: nothing yet, the ad's cut-out ready, or why not. */
sealed class AdState {
    object Idle : AdState()

    data class Success(val ad: Ad, val issue: Issue, val cutoutFile: File) : AdState()

    data class Error(val message: String) : AdState()
}
