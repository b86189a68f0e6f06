/*
 * Sixty-six named int constants, grouped by prefix with a blank line between groups. Their values
 * run from 2132083468 to 2132083533 with no gaps, rising by exactly one per field in declaration
 * order, which also follows the alphabetical order of the names. The fields are static but not
 * final, so the compiler does not inline them: every read goes through this class at run time, and
 * any assignment would be seen by all readers.
 */
package unnamed;

public abstract class M3cStringIds {

    /**
     * Bottom sheet group: five values, 2132083468 through 2132083472, opening the run.
     */
    public static int m3c_bottom_sheet_collapse_description = 2132083468;
    public static int m3c_bottom_sheet_dismiss_description = 2132083469;
    public static int m3c_bottom_sheet_drag_handle_description = 2132083470;
    public static int m3c_bottom_sheet_expand_description = 2132083471;
    public static int m3c_bottom_sheet_pane_title = 2132083472;

    /**
     * Date input group: eight values, 2132083473 through 2132083480.
     */
    public static int m3c_date_input_headline = 2132083473;
    public static int m3c_date_input_headline_description = 2132083474;
    public static int m3c_date_input_invalid_for_pattern = 2132083475;
    public static int m3c_date_input_invalid_not_allowed = 2132083476;
    public static int m3c_date_input_invalid_year_range = 2132083477;
    public static int m3c_date_input_label = 2132083478;
    public static int m3c_date_input_no_input_description = 2132083479;
    public static int m3c_date_input_title = 2132083480;

    /**
     * Date picker group: fifteen values, 2132083481 through 2132083495, the largest group after
     * the time fields.
     */
    public static int m3c_date_picker_headline = 2132083481;
    public static int m3c_date_picker_headline_description = 2132083482;
    public static int m3c_date_picker_navigate_to_year_description = 2132083483;
    public static int m3c_date_picker_no_selection_description = 2132083484;
    public static int m3c_date_picker_scroll_to_earlier_years = 2132083485;
    public static int m3c_date_picker_scroll_to_later_years = 2132083486;
    public static int m3c_date_picker_switch_to_calendar_mode = 2132083487;
    public static int m3c_date_picker_switch_to_day_selection = 2132083488;
    public static int m3c_date_picker_switch_to_input_mode = 2132083489;
    public static int m3c_date_picker_switch_to_next_month = 2132083490;
    public static int m3c_date_picker_switch_to_previous_month = 2132083491;
    public static int m3c_date_picker_switch_to_year_selection = 2132083492;
    public static int m3c_date_picker_title = 2132083493;
    public static int m3c_date_picker_today_description = 2132083494;
    public static int m3c_date_picker_year_picker_pane_title = 2132083495;

    /**
     * Date range input: two values, 2132083496 and 2132083497.
     */
    public static int m3c_date_range_input_invalid_range_input = 2132083496;
    public static int m3c_date_range_input_title = 2132083497;

    /**
     * Date range picker: six values, 2132083498 through 2132083503.
     */
    public static int m3c_date_range_picker_day_in_range = 2132083498;
    public static int m3c_date_range_picker_end_headline = 2132083499;
    public static int m3c_date_range_picker_scroll_to_next_month = 2132083500;
    public static int m3c_date_range_picker_scroll_to_previous_month = 2132083501;
    public static int m3c_date_range_picker_start_headline = 2132083502;
    public static int m3c_date_range_picker_title = 2132083503;

    /**
     * Single value 2132083504, between the date range and dropdown groups.
     */
    public static int m3c_dialog = 2132083504;

    /**
     * Dropdown menu: three values, 2132083505 through 2132083507.
     */
    public static int m3c_dropdown_menu_collapsed = 2132083505;
    public static int m3c_dropdown_menu_expanded = 2132083506;
    public static int m3c_dropdown_menu_toggle = 2132083507;

    /**
     * Floating toolbar: 2132083508 and 2132083509.
     */
    public static int m3c_floating_toolbar_collapse = 2132083508;
    public static int m3c_floating_toolbar_expand = 2132083509;

    /**
     * Single value 2132083510.
     */
    public static int m3c_search_bar_search = 2132083510;

    /**
     * Snackbar: 2132083511 and 2132083512.
     */
    public static int m3c_snackbar_dismiss = 2132083511;
    public static int m3c_snackbar_pane_title = 2132083512;

    /**
     * Single value 2132083513, just before the time group.
     */
    public static int m3c_suggestions_available = 2132083513;

    /**
     * Time group: sixteen values, 2132083514 through 2132083529. The one time_input name sorts
     * ahead of the fifteen time_picker names and so takes the first value.
     */
    public static int m3c_time_input_dialog_title = 2132083514;
    public static int m3c_time_picker_am = 2132083515;
    public static int m3c_time_picker_dialog_title = 2132083516;
    public static int m3c_time_picker_hour = 2132083517;
    public static int m3c_time_picker_hour_24h_suffix = 2132083518;
    public static int m3c_time_picker_hour_selection = 2132083519;
    public static int m3c_time_picker_hour_suffix = 2132083520;
    public static int m3c_time_picker_hour_text_field = 2132083521;
    public static int m3c_time_picker_minute = 2132083522;
    public static int m3c_time_picker_minute_selection = 2132083523;
    public static int m3c_time_picker_minute_suffix = 2132083524;
    public static int m3c_time_picker_minute_text_field = 2132083525;
    public static int m3c_time_picker_period_toggle_description = 2132083526;
    public static int m3c_time_picker_pm = 2132083527;
    public static int m3c_time_picker_toggle_keyboard = 2132083528;
    public static int m3c_time_picker_toggle_touch = 2132083529;

    /**
     * Tooltip: 2132083530 and 2132083531.
     */
    public static int m3c_tooltip_long_press_label = 2132083530;
    public static int m3c_tooltip_pane_description = 2132083531;

    /**
     * Wide navigation rail: 2132083532 and 2132083533, the last and highest values.
     */
    public static int m3c_wide_navigation_rail_close_rail = 2132083532;
    public static int m3c_wide_navigation_rail_pane_title = 2132083533;
}
