/*
 * Holds one constant: the analytics screen name for the ePaper.
 */
package sg.com.selsadex.appbt.domains.analytics

object AnalyticsConstant {
    const val SCREEN_NAME_EPAPER = "ST_ePaper"
}
