package unnamed;

import android.content.Context;

import com.selsadex.shopping_widget.ShoppingWidgetPlatformView;

/**
 * Creates shopping widget platform views and hands the same messenger to every view.
 */
public final class ShoppingWidgetFactory extends NativeViewFactory {
    public final ChannelMessenger viewDependencies;

    public ShoppingWidgetFactory(ChannelMessenger messenger) {
        super(DefaultCodec.INSTANCE);
        messenger.getClass();
        this.viewDependencies = messenger;
    }

    @Override
    public NativeView create(Context context, int viewId, Object args) {
        // The context must be non-null. The id and args are passed on unchanged.
        context.getClass();
        ShoppingWidgetPlatformView shoppingWidgetPlatformView = new ShoppingWidgetPlatformView(context, viewId, args, this.viewDependencies);
        return shoppingWidgetPlatformView;
    }
}
