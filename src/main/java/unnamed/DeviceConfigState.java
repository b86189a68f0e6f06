/*
 * Holds device and display settings in snapshot state holders from
 * SnapshotStateUtils.mutableStateOf, seeded once in the constructor from the context, input
 * manager and arguments. Each setter overwrites exactly one holder, wrapping strings in their
 * value types first; nothing here reads the holders back.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;

import androidx.compose.ui.adaptive.MediaQuery_androidKt;

public final class DeviceConfigState implements DeviceConfigSource {
    public final BooleanState enabledFlag;
    public final PackageManager packageManager;
    public final BooleanState initialFlag;
    public final BooleanState mediaQueryState;
    public final BooleanState touchModeState;
    public final BooleanState layoutConfig;
    public final BooleanState windowDensity;

    public DeviceConfigState(Context context, InputManager inputManager, androidx.compose.ui.platform.n density, boolean initialFlag) {
        super();
        PackageManager packageManager = context.getPackageManager();
        this.packageManager = packageManager;
        this.windowDensity = SnapshotStateUtils.mutableStateOf(density, null, 2, null);
        // Layout config starts from LayoutConfigValue's default, not from any argument.
        this.layoutConfig = SnapshotStateUtils.mutableStateOf(LayoutConfigValue.of(LayoutConfigValue.Companion.getDefault()), null, 2, null);
        // Media query and touch mode are read from the input manager only here; later changes must
        // come through setMediaQuery and setTouchMode.
        this.mediaQueryState = SnapshotStateUtils.mutableStateOf(MediaQueryValue.of(MediaQuery_androidKt.d(inputManager)), null, 2, null);
        // enabledFlag always starts false, whereas initialFlag takes the constructor's value;
        // setEnabled and setFlag change them independently.
        this.enabledFlag = SnapshotStateUtils.mutableStateOf(Boolean.FALSE, null, 2, null);
        this.initialFlag = SnapshotStateUtils.mutableStateOf(initialFlag, null, 2, null);
        this.touchModeState = SnapshotStateUtils.mutableStateOf(MediaQuery_androidKt.a(inputManager), null, 2, null);
    }

    public void setEnabled(boolean enabled) {
        this.enabledFlag.setValue(Boolean.valueOf(enabled));
    }

    public void setTouchMode(boolean touchMode) {
        this.touchModeState.setValue(Boolean.valueOf(touchMode));
    }

    public void setFlag(boolean flag) {
        this.initialFlag.setValue(Boolean.valueOf(flag));
    }

    public void setMediaQuery(String mediaQuery) {
        this.mediaQueryState.setValue(MediaQueryValue.of(mediaQuery));
    }

    public void setDensity(androidx.compose.ui.platform.n density) {
        this.windowDensity.setValue(density);
    }

    public void setLayoutConfig(String layoutConfig) {
        this.layoutConfig.setValue(LayoutConfigValue.of(layoutConfig));
    }
}
