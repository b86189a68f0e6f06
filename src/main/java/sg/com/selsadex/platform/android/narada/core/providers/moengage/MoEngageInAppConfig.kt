/*
 * In-app settings; by default no activity names are opted out.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

data class MoEngageInAppConfig(
    val optOutInAppActivities: List<String> = emptyList(),
)
