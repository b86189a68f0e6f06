/*
 * A Parcelable list of strings, empty by default, so it can travel in Android bundles.
 */
package sg.com.selsadex.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Body(val data: List<String> = listOf()) : Parcelable
