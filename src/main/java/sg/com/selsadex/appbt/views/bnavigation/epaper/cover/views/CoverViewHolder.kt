/*
 * Concrete cover row holder that adds nothing to the binding and click handling of
 * BaseCoverViewHolder.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.view.View
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.OnCoverClickListener

class CoverViewHolder(
        view: View, listener: OnCoverClickListener
) : BaseCoverViewHolder(view, listener)
