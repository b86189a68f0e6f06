package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Callback3;
import unnamed.HostActivity;

public final class CreationExtrasSupplier implements Callback3<CreationExtras> {
    public final Callback3<CreationExtras> $extrasSupplier;
    public final HostActivity $owner;

    public CreationExtrasSupplier(Callback3<CreationExtras> callback3, HostActivity owner) {
        this.$extrasSupplier = callback3;
        this.$owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        Callback3<CreationExtras> callback3 = this.$extrasSupplier;
        CreationExtras extras = callback3 != null ? callback3.invoke() : null;
        return extras == null ? this.$owner.getDefaultViewModelCreationExtras() : extras;
    }
}
