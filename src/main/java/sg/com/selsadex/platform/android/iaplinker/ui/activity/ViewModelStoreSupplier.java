package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.ViewModelStore;

import unnamed.Callback3;
import unnamed.HostActivity;

public final class ViewModelStoreSupplier implements Callback3<ViewModelStore> {
    public final HostActivity $owner;

    public ViewModelStoreSupplier(HostActivity owner) {
        this.$owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$owner.getViewModelStore();
    }
}
