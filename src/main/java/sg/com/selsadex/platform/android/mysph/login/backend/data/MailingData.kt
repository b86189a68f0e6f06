/*
 * Carries a recipient, subject and app name between Android components by writing the three
 * strings to a Parcel and reading them back.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import android.os.Parcel
import android.os.Parcelable

data class MailingData (val recipient: String = "", val subject: String = "", val appName: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, since Parcel fields are
     * positional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recipient)
        dest.writeString(subject)
        dest.writeString(appName)

    }

    class Creator : Parcelable.Creator<MailingData> {
        override fun newArray(size: Int): Array<MailingData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): MailingData {
            return MailingData(parcel.readString()!!, parcel.readString()!! ,parcel.readString()!!)

        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MailingData> = Creator()
    }


}
