package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;

public final class CreationExtrasSupplier implements Function0<CreationExtras> {
    public final Function0<CreationExtras> $extrasSupplier;
    public final ComponentActivity $owner;

    public CreationExtrasSupplier(Function0<CreationExtras> extrasSupplier, ComponentActivity owner) {
        this.$extrasSupplier = extrasSupplier;
        this.$owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<CreationExtras> extrasSupplier = this.$extrasSupplier;
        CreationExtras extras = extrasSupplier != null ? extrasSupplier.invoke() : null;
        return extras == null ? this.$owner.getDefaultViewModelCreationExtras() : extras;
    }
}
