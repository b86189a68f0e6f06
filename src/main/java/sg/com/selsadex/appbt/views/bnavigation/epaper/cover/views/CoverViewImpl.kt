/*
 * Concrete cover view that passes its fragment and error handler unchanged to BaseCoverView.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import androidx.fragment.app.Fragment

internal class CoverViewImpl(
    fragment: Fragment,
    coverErrorHandler: CoverErrorHandler
) : BaseCoverView(fragment,coverErrorHandler)
