/*
 * Copies integer resource ids from the app's generated R class into public static fields, so other
 * code can look these resources up through one class; each field holds a resource id, not the
 * configured value, which still has to be read from the app's resources.
 */
package unnamed;

/** The ids of the reader's integer resources that AppConfig reads. */
public abstract class IntegerResources {
    /**
     * The fields are not final, so an assignment anywhere changes the id that every later reader
     * of that field gets.
     */
    public static int current_article_view_type = sg.com.selsadex.appbt.R.integer.current_article_view_type;
    public static int days_before_issue_auto_delete = sg.com.selsadex.appbt.R.integer.days_before_issue_auto_delete;
    public static int issue_limit = sg.com.selsadex.appbt.R.integer.issue_limit;
    public static int issue_preview_landscape_gutter_width = sg.com.selsadex.appbt.R.integer.issue_preview_landscape_gutter_width;
    public static int location_indicator_timeout = sg.com.selsadex.appbt.R.integer.location_indicator_timeout;
    public static int max_zoom_scale_for_page_zoom = sg.com.selsadex.appbt.R.integer.max_zoom_scale_for_page_zoom;
    public static int min_location_percent_width = sg.com.selsadex.appbt.R.integer.min_location_percent_width;
    public static int network_request_timeout_limit = sg.com.selsadex.appbt.R.integer.network_request_timeout_limit;
    public static int number_of_issues_saved_before_auto_delete = sg.com.selsadex.appbt.R.integer.number_of_issues_saved_before_auto_delete;
    public static int share_image_content_width = sg.com.selsadex.appbt.R.integer.share_image_content_width;
}
