/*
 * Contract for opening the AR detail screen for a resource path and a model name.
 */
package sg.com.selsadex.istanaar

import android.content.Context

interface IstanaArActivityLauncher {

    fun launchArDetail(
        context: Context,
        resourcePath: String,
        modelName: String,
    )
}
