/*
 * Contract for resolving, reading and storing the device's advertising ID.
 */
package sg.com.selsadex.appbt.views.splash.carbonpixels

import android.content.Context

interface CarbonPixelUseCase {
    suspend fun execute(context: Context)
    fun getAAID(): String
    fun saveAAID(id: String)
}
