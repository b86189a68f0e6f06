/*
 * Supplies the rows of a home widget's collection view. The item list comes from
 * HomeWidgetRepository when the factory is created and each time the host asks for new data, and
 * is emptied on destroy. Every row is built fresh from the matching item: its title, a decoded
 * image or a placeholder, and a fill-in intent that carries the item's URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import sg.com.selsadex.appbt.R;

/** Rows of the home widget's list: the stored items, each opening its article when tapped. */
public final class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private List<HomeWidgetItem> items = new ArrayList<>();

    public WidgetListFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        items = HomeWidgetRepository.INSTANCE.getItems(context);
    }

    @Override
    public void onDataSetChanged() {
        items = HomeWidgetRepository.INSTANCE.getItems(context);
    }

    @Override
    public void onDestroy() {
        // Drops the repository's list so the factory holds no items once the host is done with it.
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.home_widget_item);
        // An out-of-range position gets the bare layout instead of an exception.
        if (position < 0 || position >= items.size()) return row;
        HomeWidgetItem item = items.get(position);
        row.setTextViewText(HomeWidgetIds.home_widget_item_title, item.getTitle());
        // An empty path skips decoding; decodeFile returns null for a missing or unreadable file,
        // so both cases use the placeholder.
        Bitmap image = item.getImagePath().isEmpty() ? null : BitmapFactory.decodeFile(item.getImagePath());
        if (image != null) {
            row.setImageViewBitmap(HomeWidgetIds.home_widget_item_image, image);
        } else {
            row.setImageViewResource(HomeWidgetIds.home_widget_item_image, R.drawable.home_widget_image_placeholder);
        }
        // Filled into the provider's article template, whose handler reads widget_article_url.
        row.setOnClickFillInIntent(HomeWidgetIds.home_widget_item_root, new Intent().putExtra("widget_article_url", item.getUrl()));
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and are marked unstable, so the host cannot follow a row across a
        // data change.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
