/*
 * Resolves an advertising ID and reports it once per change. execute picks the Play Services
 * advertising ID, or the device ID when ad tracking is limited or Play Services is absent. It
 * hands that ID to saveAAID, which stores it and sends it over the API with the shared observer.
 */
package sg.com.selsadex.appbt.views.splash.carbonpixels

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.get
import sg.com.selsadex.appbt.utils.set
import sg.com.selsadex.network.copixel.CarbonPixelApiInterface

class CarbonPixelUseCaseImpl(
    private val sharedPreferences: SharedPreferences,
    private val carbonPixelApiInterface: CarbonPixelApiInterface,
    private val observer: CarbonPixelRequestObserver
) : CarbonPixelUseCase {

    override suspend fun execute(context: Context) {
        try {
            if (Utils.isGooglePlayServicesAvailable) {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // With tracking limited, the device ID replaces the advertising ID; with tracking
                // allowed and a null ID, nothing is saved.
                if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                    saveAAID(Utils.getDeviceId())
                } else if (advertisingIdInfo.id != null) {
                    saveAAID(advertisingIdInfo.id!!)
                }
            } else {
                saveAAID(Utils.getDeviceId())
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun getAAID(): String = sharedPreferences["carbon_pixel_aaid_key"]

    override fun saveAAID(id: String) {
        // Skips empty IDs and the ID already stored, so repeated launches with an unchanged ID
        // send nothing.
        if (id.isNotEmpty() && id != getAAID()) {
            // Written before the request goes out; the observer clears it on error so a later call
            // retries.
            sharedPreferences["carbon_pixel_aaid_key"] = id

            carbonPixelApiInterface
                .sendAAID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }
}
