/*
 * Models the lifecycle of one page's download as a sealed set of Parcelable states, so the saved
 * PaperBoyState can hold them. Each subclass writes its fields by hand in writeToParcel, and its
 * CREATOR must read them back in exactly the same order and types. None is a singleton object. It
 * writes a single marker int, and reading consumes that int before returning the same object. The
 * other states are plain classes, so two instances with equal fields are still distinct values.
 */
package sg.com.selsadex.platform.android.epaper

import android.os.Parcel
import android.os.Parcelable
import sg.com.selsadex.platform.android.epaper.error.PaperBoyError
import unnamed.Issue

sealed class PaperBoyDownloadState : Parcelable {
    data object None : PaperBoyDownloadState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(source: Parcel): None = source.readInt().let { None }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int is written only so that the read side has something to consume; its value is
            // never checked on reading.
            dest.writeInt(1)
        }
    }

    /**
     * issueId holds the page index the request was made for, and issueUrl holds the selected name
     * passed in from the composable.
     */
    class DownloadRequested(private val issueId: Int, val issueUrl: String) :
        PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DownloadRequested> {
                override fun createFromParcel(source: Parcel): DownloadRequested {
                    // The non-null assertion holds because writeToParcel always writes the
                    // non-null issueUrl.
                    return DownloadRequested(source.readInt(), source.readString()!!)
                }

                override fun newArray(size: Int): Array<DownloadRequested?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(issueId)
            dest.writeString(issueUrl)
        }

    }

    class Started(val issueId: String) : PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Started> {
                override fun createFromParcel(source: Parcel): Started {
                    return Started(source.readString()!!)
                }

                override fun newArray(size: Int): Array<Started?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(issueId)
        }
    }

    /**
     * percent is a fraction between 0 and 1, already divided by 100 in applyEvent.
     */
    class Downloading(val issueId: String, val percent: Double) : PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Downloading> {
                override fun createFromParcel(source: Parcel): Downloading {
                    return Downloading(source.readString()!!, source.readDouble())
                }

                override fun newArray(size: Int): Array<Downloading?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(issueId)
            dest.writeDouble(percent)
        }
    }

    /**
     * The empty default lets a state be built without an id, and the empty string still parcels
     * and reads back.
     */
    class Downloaded(private val issueId: String = "") : PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Downloaded> {
                override fun createFromParcel(source: Parcel): Downloaded {
                    return Downloaded(source.readString()!!)
                }

                override fun newArray(size: Int): Array<Downloaded?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(issueId)
        }
    }

    class Completed(val issue: Issue?) : PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Completed> {
                override fun createFromParcel(source: Parcel): Completed {
                    // writeValue throws at write time unless Issue is a type Parcel supports. The
                    // class loader of Completed is used to resolve it on reading.
                    return Completed(source.readValue(Completed::class.java.getClassLoader()) as Issue?)
                }

                override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeValue(issue)
        }
    }

    class Failed(val error: PaperBoyError) : PaperBoyDownloadState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(source: Parcel): Failed {
                    // The non-null assertion matches writeToParcel, which always writes the
                    // non-null error.
                    return Failed(source.readParcelable<PaperBoyError>(Failed::class.java.getClassLoader())!!)
                }

                override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(error, flags)
        }
    }
}
