/*
 * Sets or clears the visitor id as a New Relic attribute and a Firebase Crashlytics custom key
 * under the same analytics key.
 */
package sg.com.selsadex.appbt.domains.usecases

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.NewRelic
import sg.com.selsadex.appbt.domains.AnalyticManager

class VisitorIdUserCaseImpl() : VisitorIdUseCase {

    private val visitorIdKey = AnalyticManager.AnalyticKey.AO_VISITOR_ID.value

    override fun clearVisitorID() {
        // Clearing writes an empty string under the key rather than removing it.
        NewRelic.setAttribute(visitorIdKey, "")
        FirebaseCrashlytics.getInstance().setCustomKey(visitorIdKey, "")
    }

    override fun sendVisitorID(visitorID: String) {
        NewRelic.setAttribute(visitorIdKey, visitorID)
        FirebaseCrashlytics.getInstance().setCustomKey(visitorIdKey, visitorID)
    }

}
