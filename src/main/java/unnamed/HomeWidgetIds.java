/*
 * Nine non-final static ints named for parts of a home widget, holding consecutive values from
 * 2131427829 to 2131427837.
 */
package unnamed;

public abstract class HomeWidgetIds {
    public static int home_widget_empty = 2131427829;
    public static int home_widget_header = 2131427830;
    public static int home_widget_item_image = 2131427831;
    public static int home_widget_item_root = 2131427832;
    public static int home_widget_item_title = 2131427833;
    public static int home_widget_list = 2131427834;
    public static int home_widget_refresh = 2131427835;
    public static int home_widget_refresh_progress = 2131427836;
    public static int home_widget_root = 2131427837;
}
