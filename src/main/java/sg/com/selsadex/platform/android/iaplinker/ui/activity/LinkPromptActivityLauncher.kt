package sg.com.selsadex.platform.android.iaplinker.ui.activity

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity

public interface LinkPromptActivityLauncher {

    public fun launch(context: ComponentActivity, parameters: LaunchParameters)

    public data class LaunchParameters(
        val jwtToken: String,
        val isUserLoggedIn: Boolean,
        val verifiedPurchases: List<Parcelable>
    ) : Parcelable {

        override fun describeContents(): Int  = 0

        // Write order is the format: token, flag as 1 or 0, purchase count, then each purchase.
        // createFromParcel reads in the same order, so both must change together.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(jwtToken)
            dest.writeInt(if (isUserLoggedIn) 1 else 0)
            dest.writeInt(verifiedPurchases.size)
            verifiedPurchases.forEach {purchase ->
                dest.writeParcelable(purchase, flags)
            }
        }

        @Suppress("UNCHECKED_CAST")
        class Creator : Parcelable.Creator<LaunchParameters> {

            override fun createFromParcel(parcel: Parcel): LaunchParameters {

                return LaunchParameters(
                    jwtToken = parcel.readString()!!,
                    isUserLoggedIn = parcel.readInt() != 0,
                    verifiedPurchases = (0 until parcel.readInt()).map {
                        // Uses this class's loader so purchase classes from the app can be
                        // resolved.
                        parcel.readParcelable<Parcelable>(
                            LaunchParameters::class.java.classLoader
                        )
                    } as List<Parcelable>
                )
            }

            override fun newArray(size: Int): Array<LaunchParameters?> = arrayOfNulls(size)
        }

        public companion object {
            /**
             * Exposed as a static field, where Android looks up a Parcelable's creator.
             */
            @JvmField
            public val CREATOR : Parcelable.Creator<LaunchParameters> = Creator()
        }
    }
}
