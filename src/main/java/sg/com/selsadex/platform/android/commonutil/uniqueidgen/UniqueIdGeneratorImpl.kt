/*
 * Produces three kinds of device identifier, each computed on the IO dispatcher. The ads-scoped ID
 * comes from Google Play Services first, with Huawei Mobile Services as the fallback; an exception
 * is thrown if ad tracking is limited or neither service is available. The app-storage-scoped ID
 * is a random UUID saved through GuidStorage under one fixed key and reused on later calls unless
 * regeneration is requested. The vendor-scoped ID comes from the App Set client and is returned
 * together with its scope.
 */
package sg.com.selsadex.platform.android.commonutil.uniqueidgen

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import java.io.IOException
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.AdTrackingLimitedException.AdTrackingService

/**
 * See [UniqueIdGenerator] for documentation.
 */
class UniqueIdGeneratorImpl(
    private val context: Context,
    private val guidStorage: GuidStorage = GuidStorageImpl(context),
) : UniqueIdGenerator {

    companion object {

        // When generating an app-storage-scoped GUID, we also store it persistently.
        // The key under which we store that GUID in the persistent storage.
        private const val APP_STORAGE_SCOPED_GUID_KEY = "app_storage_scoped_guid"
    }

    @Throws(
        AdTrackingLimitedException::class,
        UnknownMobileServicesException::class,
        AdTrackingUnknownException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * The advertising-ID lookups block the calling thread, so both the service check and the fetch
     * run on Dispatchers.IO.
     */
    override suspend fun adsScoped(): String = withContext(Dispatchers.IO) {
        when {
            // Google is checked first, so a device with both services reports the Google ID.
            // Huawei is tried only when Play Services does not report SUCCESS.
            isGooglePlayServicesAvailable() -> fetchGoogleAdvertisingId()
            isHuaweiMobileServicesAvailable() -> fetchHuaweiAdvertisingId()
            else -> throw UnknownMobileServicesException(
                message = "Neither Google Play Services nor Huawei Mobile Services are available."
            )
        }
    }

    @Throws(IOException::class)
    override suspend fun appStorageScoped(regenerate: Boolean): String = withContext(Dispatchers.IO) {
        when {
            // When regenerate is true, the stored GUID is overwritten without being read.
            // Otherwise a null read, as on a fresh install, causes a new GUID to be created and
            // persisted.
            regenerate -> generateNewAppStorageScopedGuid()
            else ->
                readAppStorageScopedGuid()
                    ?: generateNewAppStorageScopedGuid()
        }
    }

    override suspend fun vendorScoped(): ScopedId = withContext(Dispatchers.IO) {
        val appSetIdClient = AppSet.getClient(context)
        // Suspends until the Play Services Task completes; a failed task rethrows its exception
        // here.
        val appSetIdInfo = appSetIdClient.appSetIdInfo.await()
        ScopedId(
            id = Objects.requireNonNull(appSetIdInfo.id),
            scope = when (appSetIdInfo.scope) {
                AppSetIdInfo.SCOPE_APP -> ScopedId.Scope.APP_INSTALLATION
                AppSetIdInfo.SCOPE_DEVELOPER -> ScopedId.Scope.VENDOR
                else -> ScopedId.Scope.APP_INSTALLATION
            }
        )
    }

    private fun fetchGoogleAdvertisingId(): String {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // Limited tracking is checked before the ID is read, so an opted-out user gets
        // AdTrackingLimitedException instead of an ID.
        if (adInfo.isLimitAdTrackingEnabled) {
            throw AdTrackingLimitedException(
                adTrackingService = AdTrackingService.GOOGLE_PLAY_SERVICES,
                message = "User has opted out of ad tracking with Google Play Services."
            )
        }
        // Google's id can be null, and that case is reported as AdTrackingUnknownException.
        val adId = adInfo.id ?: throw AdTrackingUnknownException("Advertising ID is null.")
        return adId
    }

    private fun fetchHuaweiAdvertisingId(): String {
        val adInfo = HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context)
        if (adInfo.isLimitAdTrackingEnabled) {
            throw AdTrackingLimitedException(
                adTrackingService = AdTrackingService.HUAWEI_MOBILE_SERVICES,
                message = "User has opted out of ad tracking with Huawei Mobile Services."
            )
        }
        // Unlike the Google path, the Huawei ID is returned without a null check.
        return adInfo.id
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val status = googleApi.isGooglePlayServicesAvailable(context)

        // Any status other than SUCCESS counts as unavailable, including repairable states such as
        // an outdated service version.
        return status == ConnectionResult.SUCCESS
    }

    private fun isHuaweiMobileServicesAvailable(): Boolean {
        val googleApi = HuaweiApiAvailability.getInstance()
        val status = googleApi.isHuaweiMobileServicesAvailable(context)

        // Uses Huawei's own ConnectionResult.SUCCESS, not the Google constant imported at the top.
        return status == com.huawei.hms.api.ConnectionResult.SUCCESS
    }

    /**
     * Reads the persisted app-storage-scoped GUID, or null if none is stored yet.
     */
    @VisibleForTesting
    internal suspend fun readAppStorageScopedGuid(): String? =
        guidStorage.readGuid(APP_STORAGE_SCOPED_GUID_KEY)

    @VisibleForTesting
    private suspend fun writeAppStorageScopedGuid(value: String) {
        guidStorage.writeGuid(APP_STORAGE_SCOPED_GUID_KEY, value)
    }

    @VisibleForTesting
    internal suspend fun generateNewAppStorageScopedGuid(): String {
        // A random version-4 UUID in its 36-character canonical form. It is written to storage
        // before being returned, so the next non-regenerating call reads back the same value.
        val newGuid = UUID.randomUUID().toString()
        writeAppStorageScopedGuid(newGuid)
        return newGuid
    }
}
