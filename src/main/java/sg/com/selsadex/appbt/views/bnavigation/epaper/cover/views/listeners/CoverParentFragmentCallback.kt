package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners

/** The parent cover screen follows its pages' bottom sheet (a BottomSheetBehavior STATE_* constant). */
interface CoverParentFragmentCallback {
    fun updateBottomSheetState(bottomSheetState: Int)
}
