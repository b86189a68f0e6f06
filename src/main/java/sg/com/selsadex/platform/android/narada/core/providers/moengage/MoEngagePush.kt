/*
 * A two-state switch for push handling; neither state carries data.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

sealed class MoEngagePush {
    object Enabled : MoEngagePush()

    object Disabled : MoEngagePush()
}
