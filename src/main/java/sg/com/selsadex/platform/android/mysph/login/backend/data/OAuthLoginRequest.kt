/*
 * Carries app, device and auth-code details for an OAuth login call, and can be serialized with
 * kotlinx.serialization and passed as an Android Parcelable. The make function fills it from a
 * LoginConfig, and makeOAuthExtendSessionRequest reuses its fields for a session-extension
 * request. writeToParcel and Creator.createFromParcel must handle the fields in the same order.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig

@Keep
@Serializable
data class OAuthLoginRequest(
        val appName: String = "",
        val appVersion: String = "",
        val authCode: String = "",
        val deviceCode: String = "",
        val deviceId: String = "",
        val deviceName: String = "",
        val osName: String = "",
        val osVersion: String = "",
        val serviceCode: String = "",
        val redirectUri: String = "",
        val iapOrder: IapOrder? = null
) : Parcelable {

    /**
     * Copies the device, app and service fields and adds the given refresh token; authCode and
     * redirectUri are not carried over.
     */
    fun makeOAuthExtendSessionRequest(refreshToken: String): OAuthExtendSessionRequest {
        return OAuthExtendSessionRequest(appName = appName,
                appVersion = appVersion,
                deviceCode = deviceCode,
                deviceId = deviceId,
                deviceName = deviceName,
                refreshToken = refreshToken,
                osName = osName,
                osVersion = osVersion,
                serviceCode = serviceCode,
                iapOrder = iapOrder)
    }

    /**
     * Parcel data is read back by position, so this write order must stay in step with the reads
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appVersion)
        parcel.writeString(authCode)
        parcel.writeString(deviceCode)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(osName)
        parcel.writeString(osVersion)
        parcel.writeString(serviceCode)
        parcel.writeString(redirectUri)
        // A 0 or 1 marker tells the reader whether IapOrder fields follow, because a null iapOrder
        // writes nothing else.
        if (iapOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iapOrder.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * authCode is not set here and keeps its default value.
         */
        fun make(loginConfig: LoginConfig, iapOrder: IapOrder? = null) = OAuthLoginRequest(appName = loginConfig.appNameForLogin,
                appVersion = loginConfig.appVersion,
                deviceCode = loginConfig.deviceCode,
                deviceId = loginConfig.deviceId,
                deviceName = loginConfig.deviceName,
                osName = loginConfig.deviceOsName,
                osVersion = loginConfig.deviceOsVersion,
                serviceCode = loginConfig.appServiceCode,
                redirectUri = loginConfig.loginRedirectUrl,
                iapOrder = iapOrder)

        @JvmField
        val CREATOR: Parcelable.Creator<OAuthLoginRequest> = Creator()
    }

    class Creator : Parcelable.Creator<OAuthLoginRequest> {
        override fun createFromParcel(parcel: Parcel): OAuthLoginRequest {
            // Each !! throws if a string slot holds null, but writeToParcel only writes the
            // non-null String fields. A marker of 0 gives a null iapOrder; any other value reads
            // an IapOrder through its parcelize creator.
            return OAuthLoginRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<IapOrder>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OAuthLoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
