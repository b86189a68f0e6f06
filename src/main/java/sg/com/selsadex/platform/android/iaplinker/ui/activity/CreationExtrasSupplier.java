package sg.com.selsadex.platform.android.iaplinker.ui.activity;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;

public final class CreationExtrasSupplier implements Function0<CreationExtras> {
    public final Function0<CreationExtras> $extrasSupplier;
    public final ComponentActivity $owner;

    public CreationExtrasSupplier(Function0<CreationExtras> callback3, ComponentActivity owner) {
        this.$extrasSupplier = callback3;
        this.$owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<CreationExtras> callback3 = this.$extrasSupplier;
        CreationExtras extras = callback3 != null ? callback3.invoke() : null;
        return extras == null ? this.$owner.getDefaultViewModelCreationExtras() : extras;
    }
}
