/*
 * A device tap becomes viewModel.switchDevice, while back presses are accepted and do nothing
 * here.
 */
package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.viewmodel.ListenOnDevice
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

class ListenOnClickListenerImpl(val viewModel: ListenOnVM): ListenOnClickListener {
    override fun onClick(device: ListenOnDevice) {
        viewModel.switchDevice(device)
    }

    override fun onBackPressed() {
    }

}
