/*
 * Collects audience tracking data through a CrowdControl client and sends it once per screen.
 * initialize must run first; until then crowdControl is null, so every call that uses it does
 * nothing and getLotameId returns an empty string. prepareTrackerData adds identity entries when
 * the user is logged in, then a screen string built by getLotameTrackerData. sendLotameTracker
 * runs prepareTrackerData and then starts an asynchronous send, while print writes the same
 * entries to standard output.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import android.os.Bundle
import com.lotame.android.CrowdControl
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.loginmodule.LoginManager

class Lotame(private val loginManager: LoginManager) {
    private var crowdControl: CrowdControl? = null
    /**
     * Holds the cached profile id, where empty means not resolved yet, so getLotameId repeats the
     * lookup on each call until it stores a non-empty id.
     */
    private var lotameId = ""

    fun getLotameId(): String {
        if (lotameId == ""){
            // The lookup is given a three-second timeout, and a null result leaves the cache
            // empty.
            val audienceDataLookup = crowdControl?.getAudienceJSON(3L, TimeUnit.SECONDS)
            audienceDataLookup?.let {
                try {
                    // Reads Profile.pid from the JSON and stores "Mnull" as empty, so the next
                    // call looks it up again. A parse failure, such as a missing Profile key, also
                    // leaves the cache empty.
                    lotameId =
                        JSONObject(it).getJSONObject("Profile").let { profile ->
                            if (profile.getString("pid") == "Mnull") ""
                            else profile.getString("pid")
                        }
                }catch (e: Exception){
                    lotameId = ""
                }
            }
        }
        return lotameId
    }

    fun initialize(context: Context) {
        crowdControl = CrowdControl(
            context,
            12374, CrowdControl.Protocol.HTTPS
        )
    }

    fun start() {
        crowdControl?.startSession()
    }

    fun getLotameTrackerData(bundle: Bundle): String {
        // PDF content gives "<publication> android:pdf::<screen>", and any other content gives
        // "<publication> android <platform>::<screen>". A missing screen name appears as the text
        // "null" through string templating.
        return if (bundle.getString(AnalyticManager.AnalyticKey.CONTENT_TYPE.value) == AnalyticManager.ContentType.PDF.value) {
            "${ProductConfig.publicationName} android:pdf::${bundle.getString(AnalyticManager.AnalyticKey.SCREEN_NAME.value)}"
        } else {
            "${ProductConfig.publicationName} android ${Utils.getPlatformValue()}::${bundle.getString(AnalyticManager.AnalyticKey.SCREEN_NAME.value)}"
        }
    }

    fun prepareTrackerData(bundle: Bundle) {
        if (loginManager.isUserLoggedIn()) {
            crowdControl?.add("TP", "SPHN")
            crowdControl?.add("tpid", loginManager.userSession.getVisitorId())
            crowdControl?.add("int", "A1ldap")
        }
        crowdControl?.add("int", getLotameTrackerData(bundle))
    }

    fun sendLotameTracker(bundle: Bundle) {
        crowdControl?.let { crowdControl ->
            prepareTrackerData(bundle)
            // Entries are added before the initialization check, so when the client is not
            // initialized they are added but not sent by this call.
            if (crowdControl.isInitialized) {
                try {
                    crowdControl.bcpAsync()
                } catch (e: Throwable) {
                    // Sending failures are ignored.
                }
            }
        }
    }

    /**
     * Prints the same entries prepareTrackerData would add but never touches the client, so it
     * works before initialize.
     */
    fun print(bundle: Bundle) {
        println("LotamePrint ========== LOTAME START ==========")
        if (loginManager.isUserLoggedIn()) {
            println("LotamePrint tp = SPHN")
            println("LotamePrint tpid = ${loginManager.userSession.getVisitorId()}")
            println("LotamePrint int = A1ldap")
        }
        println("LotamePrint int = ${getLotameTrackerData(bundle)}")
        println("LotamePrint ========== LOTAME END ==========")
    }
}
