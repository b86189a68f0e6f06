/*
 * Builds the cover screen for one publication: a main cover image with its control button, date
 * and day, plus a bottom sheet drawer whose RecyclerView lists past covers. Clicks on the cover,
 * the control button and try-again go to MainCoverListener, and clicks on the sheet buttons go to
 * CoverControlActionsListener. Both listeners share one CoverViewCallback, which carries the
 * listener given in setCoverViewListener. changeState drives the screen from CoverView.State
 * values, and DisplayCovers stores the latest cover in coverData. updateCoverStatus and
 * updateProgress then use coverData's date to send a download event either to the main cover or to
 * a drawer row.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.net.UnknownHostException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.NonSubscriberException
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.usecase.ProgressDialogUseCase
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverDrawerAdapter
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.CoverControlActionsListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.CoverViewCallback
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.MainCoverListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.views.MainEpaperControlButton
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData

internal abstract class BaseCoverView(
	fragment: Fragment,
	private val errorHandler: CoverErrorHandler
) : CoverView,
	KoinComponent {
	private var rootView: View? = null
	/**
	 * One callback is shared by both click listeners and the drawer adapter, so a listener set
	 * through setCoverViewListener reaches all three, even after inflate.
	 */
	private var callback: CoverViewCallback = CoverViewCallback(fragment)
	private var mainCoverListener: MainCoverListener = MainCoverListener(callback)
	private var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null
	var coverControlActionsListener: CoverControlActionsListener? = null
	private val progressDialogUseCase: ProgressDialogUseCase by inject()
	/**
	 * Holds the latest cover from the most recent non-empty DisplayCovers. It is null until then,
	 * and handleError relies on that null to know nothing is shown yet.
	 */
	private var coverData: CoverData? = null
	/**
	 * Remembered so that status updates routed to drawer rows keep the current delete mode.
	 */
	private var inDeletableState: Boolean = false

	override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		rootView = inflater.inflate(R.layout.fragment_cover, container, false)
		rootView?.also { view ->
			val bottomSheetLayout = view.findViewById<ConstraintLayout>(R.id.bottomSheetCover)
			bottomSheetBehavior = BottomSheetBehavior.from<ViewGroup>(bottomSheetLayout)
			// The listener needs the behavior created on the line above, and the click listeners
			// set below need this listener, so this order must hold.
			coverControlActionsListener = CoverControlActionsListener(view, bottomSheetBehavior!!, callback)
			bottomSheetBehavior?.addBottomSheetCallback(coverControlActionsListener!!)
		}
		rootView?.findViewById<RecyclerView?>(R.id.recyclerView)?.also {
			it.adapter = CoverDrawerAdapter(callback)
		}
		rootView?.also { view ->
			view.findViewById<MainEpaperControlButton>(R.id.btnMainCoverEpaperControl)
				.setOnClickListener(mainCoverListener)
			view.findViewById<AppCompatImageView>(R.id.imgCover)
				.setOnClickListener(mainCoverListener)
			view.findViewById<AppCompatButton>(R.id.btn_try_again)
				.setOnClickListener(mainCoverListener)
			view.findViewById<AppCompatImageButton>(R.id.btnClose).setOnClickListener(coverControlActionsListener)
			view.findViewById<AppCompatButton>(R.id.btnClearAllDownload).setOnClickListener(coverControlActionsListener)
			view.findViewById<AppCompatButton>(R.id.btnDone).setOnClickListener(coverControlActionsListener)
		}
		return rootView
	}

	/**
	 * Closes behaviour that are attached to the view.
	 */
	override fun dispose() {
		errorHandler.dispose()
		progressDialogUseCase.dispose()
		coverControlActionsListener = null
		bottomSheetBehavior = null
		rootView = null
	}

	override fun setCoverViewListener(listener: CoverView.Callback) {
		this.callback.setCoverViewListener(listener)
	}

	override fun showBottomSheet() {
		coverControlActionsListener?.showBottomSheet()
	}

	override fun showDeletePanel() {
		coverControlActionsListener?.showDeletePanel()
	}

	override fun updateCoverStatus(publication: String, date: String, status: Status) {
		val view = rootView ?: return
		// A matching date targets the main cover. The new status is written into the held
		// coverData and the cover, button, date and day are redrawn. Any other date is passed to
		// the drawer adapter together with inDeletableState.
		if (coverData?.date == date) {
			coverData?.download?.status = status
			coverData?.also {
				val img = view.findViewById<AppCompatImageView>(R.id.imgCover)
				val btnEpaperControl = view.findViewById<MainEpaperControlButton>(R.id.btnMainCoverEpaperControl)
				CoverUtil.displayMainCover(it, img, btnEpaperControl)
				view.findViewById<TextView>(R.id.txtDate).text = getDate(it)
				view.findViewById<TextView>(R.id.txtDay).text = getDay(view.context, it)
			}

		} else {
			(view.findViewById<RecyclerView>(R.id.recyclerView).adapter as CoverDrawerAdapter)
				.updateStatus(date, status, inDeletableState)
		}
	}

	override fun updateProgress(publication: String, date: String, currentByte: Long, totalByte: Long) {
		val view = rootView ?: return
		// Uses the same date routing as updateCoverStatus, with bytes so far and total bytes
		// passed through unchanged.
		if (coverData?.date == date) {
			val btnEpaperControl = view.findViewById<MainEpaperControlButton>(R.id.btnMainCoverEpaperControl)
			CoverUtil.updateCoverProgress(btnEpaperControl, currentByte, totalByte)
		} else {
			(view.findViewById<RecyclerView>(R.id.recyclerView).adapter as CoverDrawerAdapter)
				.updateProgress(date, currentByte, totalByte)
		}
	}

	fun handleError(error: Throwable) {
		rootView?.let {
			// errorHandler sees every error first. Only an UnknownHostException, when no cover has
			// been displayed yet, also reveals the no-connection layout.
			errorHandler.handle(it.context, error)
			if (error as? UnknownHostException != null) {
				if (coverData == null) {
					it.findViewById<View>(R.id.layoutNoInternetConnection)
						.visibility = View.VISIBLE
				}
			}
		}
	}

	override fun changeState(state: CoverView.State) {
		when (state) {
			is CoverView.State.LoadingResource -> {
				rootView?.also {
					progressDialogUseCase.showLoading(it.context)
				}
			}

			is CoverView.State.LoadedResource -> {
				rootView?.also {
					// Ends the loading indicator by disposing the progress dialog use case.
					progressDialogUseCase.dispose()
				}
			}

			is CoverView.State.ShowError -> {
				handleError(state.ex)
			}

			is CoverView.State.ShowSubscribe -> {
				// A subscription prompt goes through the same error handling, wrapped as a
				// NonSubscriberException.
				handleError(NonSubscriberException())
			}

			is CoverView.State.LoadingCovers -> {
				rootView?.also {
					it.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
				}
			}

			is CoverView.State.DisplayCovers -> {
				// An empty list changes nothing, so a progress bar shown by LoadingCovers stays
				// visible.
				if (state.list.isNotEmpty()) {
					rootView?.also { view ->
						// update main cover
						view.findViewById<View>(R.id.layoutNoInternetConnection)
							.visibility = View.GONE
						// Only the first publication in the list is used, and its latest cover
						// becomes the main cover.
						state.list[0].also { publicationCover ->
							publicationCover.latestCover?.also { coverData ->
								this.coverData = coverData
								// Gives the click listener the same cover that is displayed, so
								// cover and button taps act on it.
								mainCoverListener.setCoverData(coverData)
								// The progress bar is hidden only when a latest cover exists.
								view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
								val img = view.findViewById<AppCompatImageView>(R.id.imgCover)
								val btnEpaperControl = view.findViewById<MainEpaperControlButton>(
									R.id.btnMainCoverEpaperControl
								)
								CoverUtil.displayMainCover(coverData, img, btnEpaperControl)
								view.findViewById<TextView>(R.id.txtDate).text = getDate(coverData)
								view.findViewById<TextView>(R.id.txtDay).text = getDay(view.context, coverData)
							}
							// update drawer
							if (publicationCover.pastCovers.isNotEmpty()) {
								(view.findViewById<RecyclerView>(R.id.recyclerView).adapter as CoverDrawerAdapter)
									.setAll(publicationCover.pastCovers[0].covers)
							}
						}

					}
				}
			}

			is CoverView.State.DeleteModeState -> {
				updateDeleteState(state.inDeletableState)

			}

			else -> {
				// Do Nothing
			}
		}

	}

	override fun getBottomSheetState(): Int {
		// Before inflate or after dispose, this reports collapsed.
		return bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
	}

	override fun getDate(coverData: CoverData): String {
		return DateUtil.parseMainCoverDate(coverData.date)
	}

	override fun getDay(context: Context, coverData: CoverData): String {
		return DateUtil.parseMainCoverDay(context, coverData.date)
	}

	private fun updateDeleteState(deleteState: Boolean) {
		// The flag is stored even when the view is gone, so later drawer status updates still use
		// it.
		inDeletableState = deleteState
		rootView?.also {
			(it.findViewById<RecyclerView>(R.id.recyclerView).adapter as CoverDrawerAdapter)
				.updateRemovableStatus(inDeletableState)
		}
	}
}
