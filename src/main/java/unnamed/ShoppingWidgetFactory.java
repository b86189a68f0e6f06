/*
 * Flutter platform-view factory that decodes creation arguments with StandardMessageCodec. Each
 * create call builds a new ShoppingWidgetPlatformView, and every view gets the same
 * BinaryMessenger given at construction.
 */
package unnamed;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import com.selsadex.shopping_widget.ShoppingWidgetPlatformView;

public final class ShoppingWidgetFactory extends PlatformViewFactory {
    public final BinaryMessenger viewDependencies;

    public ShoppingWidgetFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        messenger.getClass();
        this.viewDependencies = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // A null context throws NullPointerException here, before any view is built.
        context.getClass();
        return new ShoppingWidgetPlatformView(context, viewId, args, this.viewDependencies);
    }
}
