package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Android view IDs for the home widget. Each value must equal the ID assigned to that resource.
 */
public abstract class HomeWidgetIds {
    public static int home_widget_empty = R.id.home_widget_empty;
    public static int home_widget_header = R.id.home_widget_header;
    public static int home_widget_item_image = R.id.home_widget_item_image;
    public static int home_widget_item_root = R.id.home_widget_item_root;
    public static int home_widget_item_title = R.id.home_widget_item_title;
    public static int home_widget_list = R.id.home_widget_list;
    public static int home_widget_refresh = R.id.home_widget_refresh;
    public static int home_widget_refresh_progress = R.id.home_widget_refresh_progress;
    public static int home_widget_root = R.id.home_widget_root;
}
