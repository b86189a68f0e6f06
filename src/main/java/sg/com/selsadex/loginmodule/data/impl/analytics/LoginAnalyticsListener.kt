package sg.com.selsadex.loginmodule.data.impl.analytics

import com.selsadex.analytic.FirebaseAnalyticData

/**
 *  Listener to send back analytics to the clients to track
 *
 */
interface LoginAnalyticsListener {

    /**
     * Just tell us what action was taken and we will be responsible to send whatever is required for analytics
     *
     * @param analyticBuilder The builder holding the analytics data for the action taken
     */
    fun bioMetricAnalytic(analyticBuilder: FirebaseAnalyticData.FirebaseBuilder)

}
