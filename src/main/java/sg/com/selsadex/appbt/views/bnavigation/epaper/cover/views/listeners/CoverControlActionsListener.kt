/*
 * Turns taps on the cover screen's bottom-sheet controls, and changes in the sheet's state, into
 * calls on an OnCoverClickListener. Close collapses the sheet, Done ends delete mode and
 * showDeletePanel starts it. Each of these also sets btnClose visibility and calls slideUp or
 * slideReset on panelDelete. A collapse reported through onStateChanged restores the same layout
 * as Done but sends no delete-mode action.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalin.st.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sg.com.selsadex.appbt.domains.slideReset
import sg.com.selsadex.appbt.domains.slideUp
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions

/**
 * The behavior is nullable, so every sheet operation here does nothing when it is absent, while
 * view changes and listener calls still run.
 */
class CoverControlActionsListener(
    private val rootView: View,
    private val bottomSheet: BottomSheetBehavior<ViewGroup>?,
    private val listener: OnCoverClickListener
) : BottomSheetBehavior.BottomSheetCallback(), View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClearAllDownload -> listener.deleteAllClicked()
            R.id.btnClose -> {
                bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
                rootView.findViewById<ConstraintLayout>(sg.com.selsadex.appbt.R.id.panelDelete).slideUp(true)
                // Reports the state the behavior holds right after the collapse request, and
                // reports nothing when bottomSheet is null.
                bottomSheet?.state?.let { listener.onBottomSheetStateChanged(it) }
            }
            // Shows btnClose again, which showDeletePanel hides, and tells the listener that
            // delete mode is off.
            R.id.btnDone -> {
                rootView.findViewById<AppCompatImageButton>(sg.com.selsadex.appbt.R.id.btnClose).visibility = View.VISIBLE
                rootView.findViewById<ConstraintLayout>(sg.com.selsadex.appbt.R.id.panelDelete).slideUp(true)
                listener.coverDeleteAction(DeleteActions.DELETE_MODE_OFF)
            }
        }
    }

    /**
     * Enters delete mode and hides btnClose while panelDelete is shown; btnDone or a collapse of
     * the sheet makes btnClose visible again.
     */
    fun showDeletePanel() {
        rootView.findViewById<AppCompatImageButton>(sg.com.selsadex.appbt.R.id.btnClose).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(sg.com.selsadex.appbt.R.id.panelDelete).slideReset()
        listener.coverDeleteAction(DeleteActions.DELETE_MODE_ON)
    }

    /**
     * Every new state, including expanded and settling ones, goes to the listener first; only
     * STATE_COLLAPSED changes the views.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        listener.onBottomSheetStateChanged(newState)
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                rootView.findViewById<AppCompatImageButton>(sg.com.selsadex.appbt.R.id.btnClose).visibility = View.VISIBLE
                rootView.findViewById<ConstraintLayout>(sg.com.selsadex.appbt.R.id.panelDelete).slideUp(true)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // no op
    }

    /**
     * Does nothing when no behavior was given.
     */
    fun showBottomSheet() {
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
