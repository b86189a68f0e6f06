/*
 * Forwards biometric login analytic events from the login module's listener interface to a
 * LoginAnalyticManager resolved through Koin.
 */
package sg.com.selsadex.appbt.analytic

import com.selsadex.analytic.FirebaseAnalyticData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.appbt.views.login.LoginAnalyticManager
import sg.com.selsadex.loginmodule.data.impl.analytics.LoginAnalyticsListener

class GlobalLoginAnalyticsListener: LoginAnalyticsListener, KoinComponent {

    /**
     * Resolved from Koin on the first event, not when the listener is constructed.
     */
    private val loginAnalyticManager by lazy { get<LoginAnalyticManager>() }

    override fun bioMetricAnalytic(analyticBuilder: FirebaseAnalyticData.FirebaseBuilder) {
        loginAnalyticManager.sendBioClickEvents(analyticBuilder)
    }
}
