/*
 * Pairs an action string with a body, and @Parcelize generates the Parcelable code so it can
 * travel in Android bundles.
 */
package sg.com.selsadex.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurgerResult(
    val action: String = "",
    val body: Body = Body()
): Parcelable
