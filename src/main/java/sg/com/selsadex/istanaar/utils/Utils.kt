/*
 * Reports whether the device is a tablet from the R.bool.isTablet resource, falling back to false.
 */
package sg.com.selsadex.istanaar.utils

import android.annotation.SuppressLint
import android.content.Context
import sg.com.selsadex.istanaar.R

@SuppressLint("StaticFieldLeak")
object Utils {

    fun isTablet(applicationContext: Context): Boolean{
        return applicationContext?.resources?.getBoolean(R.bool.isTablet) ?: false
    }
}
