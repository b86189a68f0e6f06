/*
 * Shows a bottom sheet whose view holder displays events from a Bluetooth view model. onCreateView
 * creates a fresh holder and view model, sets up Bluetooth, and starts a connection and discovery.
 * It then binds the holder and subscribes, so each emitted event is forwarded to the holder.
 * onResume refreshes the devices, and onDestroyView stops discovery, releases, stops scanning and
 * clears the holder, in that order.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PageBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var rootView: ListenOnDialogViewHolder
    lateinit var listenOnVM: BluetoothViewModel
    
    private fun dispatchEvent(eventData: ListenEvent) {
        rootView.dispatchEvent(eventData)
    }

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?
    ): View {
        rootView = ListenOnDialogViewHolder()
        listenOnVM = BluetoothViewModel()
        val view = rootView.createView(inflater, null)
        
        listenOnVM.setupBluetooth(requireContext())
        listenOnVM.startConnection(
            context = requireContext(),
            bluetoothStateObserver = listenOnVM.ViewModelObserver(),
            listener = listenOnVM.ViewModelListener(),
        )
        listenOnVM.startDiscovery(requireContext())
        rootView.bindData(unnamed.ForwardingListener())
        
        // Listen to listenOnVM state
        observeViewModel()
        
        return view
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        listenOnVM.stopDiscovery()
        // requireContext throws if the fragment is detached, so this teardown relies on
        // onDestroyView running while it is still attached.
        listenOnVM.release(requireContext())
        listenOnVM.stopScanning()
        rootView.clear()
    }
    
    override fun onResume() {
        super.onResume()
        listenOnVM.refreshDevices()
    }
    
    fun observeViewModel() {
        listenOnVM.observeState(this) { eventData ->
            dispatchEvent(eventData)
        }
    }
}
