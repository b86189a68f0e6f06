/*
 * Carries a failure's exception, source, issue identifiers and descriptive texts as one value that
 * can be passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * field by field on order and encoding. The nullable error code is framed by a presence marker.
 * equals, hashCode and toString all cover the same nine fields, so two errors match only when
 * every field matches.
 */
package sg.com.selsadex.platform.android.epaper.error

import android.os.Parcel
import android.os.Parcelable
import sg.com.selsadex.platform.android.epaper.repo.PaperBoyException

/*
------------------------------------------------------------------------
Describes a PaperBoy failure: where it came from, the affected issue
and the error details
------------------------------------------------------------------------
*/
class PaperBoyError constructor(
    val paperBoyException: PaperBoyException? = null,
    val errorSource: ErrorSource = ErrorSource.NOT_SET,
    val issueUrl: String? = null,
    val issueId: String? = null,
    val errorCode: Int? = null,
    val errorDescription: String? = null,
    val errorReason: String? = null,
    val exceptionMessage: String? = null,
    val recoverySuggestion: String? = null
) : Parcelable {

    /**
     * A value of 0 means the parcelled data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel exactly; a Parcel
        // carries no field names, so one swapped or missing write shifts every later read.
        dest.writeSerializable(paperBoyException)
        // Stored by enum name and rebuilt with valueOf, so the name written must still be a
        // constant of ErrorSource when read, or valueOf throws.
        dest.writeString(errorSource.name)
        dest.writeString(issueUrl)
        dest.writeString(issueId)
        // A null error code is written as a single 0 marker
        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            // A present code takes two ints, marker 1 then the value; for example, errorCode 404
            // writes 1 followed by 404.
            dest.writeInt(1)
            dest.writeInt(errorCode)
        }
        dest.writeString(errorDescription)
        dest.writeString(errorReason)
        dest.writeString(exceptionMessage)
        dest.writeString(recoverySuggestion)
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field when rebuilding
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PaperBoyError> {
        override fun createFromParcel(parcel: Parcel): PaperBoyError {
            return PaperBoyError(
                parcel.readSerializable() as PaperBoyException?,
                ErrorSource.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()){
                    // Any marker other than 0 means a second int follows, so reading 1 then 404
                    // yields errorCode 404.
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<PaperBoyError?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Two errors are equal only when all nine fields are equal, and paperBoyException is compared
     * through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaperBoyError) return false

        if (paperBoyException != other.paperBoyException) return false
        if (errorSource != other.errorSource) return false
        if (issueUrl != other.issueUrl) return false
        if (issueId != other.issueId) return false
        if (errorCode != other.errorCode) return false
        if (errorDescription != other.errorDescription) return false
        if (errorReason != other.errorReason) return false
        if (exceptionMessage != other.exceptionMessage) return false
        if (recoverySuggestion != other.recoverySuggestion) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same nine fields as equals using multiplier 31, with each null field adding 0,
        // so equal errors always produce the same hash.
        var result = paperBoyException?.hashCode() ?: 0
        result = 31 * result + errorSource.hashCode()
        result = 31 * result + (issueUrl?.hashCode() ?: 0)
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        result = 31 * result + (errorReason?.hashCode() ?: 0)
        result = 31 * result + (exceptionMessage?.hashCode() ?: 0)
        result = 31 * result + (recoverySuggestion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field by name, with null fields shown as null.
        return "PaperBoyError(" +
                "paperBoyException=$paperBoyException, " +
                "errorSource=$errorSource, " +
                "issueUrl=$issueUrl, " +
                "issueId=$issueId, " +
                "errorCode=$errorCode, " +
                "errorDescription=$errorDescription, " +
                "errorReason=$errorReason, " +
                "exceptionMessage=$exceptionMessage, " +
                "recoverySuggestion=$recoverySuggestion" +
                ")"
    }
}
