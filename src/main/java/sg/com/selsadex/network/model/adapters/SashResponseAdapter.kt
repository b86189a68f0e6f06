/*
 * Maps the nullable internal Sash into the public Sash, and the result is always non-null.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson

import sg.com.selsadex.network.model.internal.Sash

/**
 * Sash Response Adapter
 */
@Suppress("UNUSED_PARAMETER")
internal class SashResponseAdapter {

    /**
     * A null json or a null style both give a default Style(); a present style with a null
     * backgroundColor gives an empty string.
     */
    @FromJson
    fun fromJson(json: Sash?): sg.com.selsadex.network.model.Sash {
        return sg.com.selsadex.network.model.Sash(
            style =  if (json?.style != null) {
                sg.com.selsadex.network.model.Style(backgroundColor = json.style.backgroundColor.orEmpty())
            } else {
                sg.com.selsadex.network.model.Style()
            }
        )
    }
}
