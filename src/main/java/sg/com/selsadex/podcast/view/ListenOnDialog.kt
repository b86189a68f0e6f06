/*
 * A bottom-sheet fragment that lists casting and Bluetooth devices to choose where to listen.
 * onCreateView inflates through the injected view helper, configures the shared view model with
 * device callbacks, registers the Bluetooth receiver, wires clicks and forwards state changes to
 * the view. onDestroyView undoes these steps, and onResume requests a fresh device list.
 */
package sg.com.selsadex.podcast.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sg.com.selsadex.podcast.callbacks.BluetoothDevicesCallback
import sg.com.selsadex.podcast.callbacks.CastingDevicesCallback
import sg.com.selsadex.podcast.callbacks.ListenOnClickListenerImpl
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

public class ListenOnDialog : BottomSheetDialogFragment() {

    public companion object {
        public const val defaultFlag: Int = 0
    }

    private val viewImpl: ListenOnViewImpl by inject()
    /**
     * sharedViewModel scopes the view model to the host activity, so its state outlives this
     * fragment's view.
     */
    private val viewModel: ListenOnVM by sharedViewModel()

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // Must run before setListener, which does nothing until a root view exists.
        val rootView = viewImpl.inflate(inflater, null)
        viewModel.setup(requireContext())
        viewModel.setCallbacks(requireContext(), CastingDevicesCallback(viewModel), BluetoothDevicesCallback(viewModel))
        viewModel.registerBluetoothReceiver(requireContext())
        viewImpl.setListener(ListenOnClickListenerImpl(viewModel))
        viewModel.observeStateLiveData(this) { state -> viewImpl.changeState(state) }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.removeCallbacks()
        // Pairs with the registration in onCreateView, so each created view unregisters the
        // receiver it registered.
        viewModel.unregisterBluetoothReceiver(requireContext())
        viewImpl.dispose()
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the sheet refreshes the list.
        viewModel.fetchDevices()
    }
}
