// Stand-in for Flutter's PlatformView (io.flutter engine, not served by any registry): a native view shown in Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
