package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;

public final class ViewModelStoreSupplier implements Function0<ViewModelStore> {
    public final ComponentActivity $owner;

    public ViewModelStoreSupplier(ComponentActivity owner) {
        this.$owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$owner.getViewModelStore();
    }
}
