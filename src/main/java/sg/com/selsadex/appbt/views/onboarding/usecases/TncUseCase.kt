/*
 * Records acceptance of two separate terms flags by writing true into shared preferences. Nothing
 * here clears them.
 */
package sg.com.selsadex.appbt.views.onboarding.usecases

import android.content.SharedPreferences
import sg.com.selsadex.appbt.utils.set

class TncUseCase(private val sharedPreferences: SharedPreferences) {

    fun acceptedHomeTnc() {
        sharedPreferences["is_home_tnc_accepted"] = true
    }

    fun acceptedTnc() {
        sharedPreferences["is_tnc_accepted"] = true
    }
}
