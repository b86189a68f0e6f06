/*
 * Static int fields holding string resource IDs. Some are written as number literals, and the rest
 * are copied from the app's generated R.string class when this class initializes.
 */
package unnamed;

/**
 * Abstract and holding only static fields, so it is used through the class name. The fields are
 * public and not final, so any code can reassign them, and later readers then see the new value.
 */
public abstract class StringResources {

  /**
   * A literal ID stays the number written here. It does not follow a regenerated resource table,
   * unlike the fields read from R.string.
   */
  public static int default_notification_channel_name = 2132083028;

  /**
   * Takes whatever value the resource build assigned in R.string, read once at class
   * initialization.
   */
  public static int talback_ad = sg.com.selsadex.appbt.R.string.talback_ad;

  public static int error_showing_pdf = sg.com.selsadex.appbt.R.string.error_showing_pdf;

  /**
   * The error_message fields that follow hold consecutive literal values, one per field, in
   * declaration order.
   */
  public static int error_message_authentication_expired = 2132083188;

  public static int error_message_bad_value = 2132083189;

  public static int error_message_concurrent_stream_limit = 2132083190;

  public static int error_message_content_already_playing = 2132083191;

  public static int error_message_disconnected = 2132083192;

  public static int error_message_end_of_playlist = 2132083193;

  public static int error_message_fallback = 2132083194;

  public static int error_message_info_cancelled = 2132083195;

  public static int error_message_invalid_state = 2132083196;

  public static int error_message_io = 2132083197;

  public static int error_message_not_available_in_region = 2132083198;

  public static int error_message_not_supported = 2132083199;

  public static int error_message_parental_control_restricted = 2132083200;

  public static int error_message_permission_denied = 2132083201;

  public static int error_message_premium_account_required = 2132083202;

  public static int error_message_setup_required = 2132083203;

  public static int error_message_skip_limit_reached = 2132083204;

  /**
   * The media3 control descriptions are likewise consecutive literals.
   */
  public static int media3_controls_pause_description = 2132083557;

  public static int media3_controls_play_description = 2132083558;

  public static int media3_controls_seek_back_description = 2132083559;

  public static int media3_controls_seek_forward_description = 2132083560;

  public static int media3_controls_seek_to_next_description = 2132083561;

  public static int media3_controls_seek_to_previous_description = 2132083562;

  /**
   * Every field from here to the end of the class is copied from R.string rather than written as a
   * literal.
   */
  public static int article_share_custom_endpoint_name = sg.com.selsadex.appbt.R.string.article_share_custom_endpoint_name;

  public static int article_sharing_type = sg.com.selsadex.appbt.R.string.article_sharing_type;

  public static int download_progress_notification_type = sg.com.selsadex.appbt.R.string.download_progress_notification_type;

  public static int image_gallery_image_scale_type = sg.com.selsadex.appbt.R.string.image_gallery_image_scale_type;

  public static int interstitial_default = sg.com.selsadex.appbt.R.string.interstitial_default;

  public static int page_view_custome_title = sg.com.selsadex.appbt.R.string.page_view_custome_title;

  public static int portal_url = sg.com.selsadex.appbt.R.string.portal_url;

  public static int preferred_readout_loud_language = sg.com.selsadex.appbt.R.string.preferred_readout_loud_language;

  public static int privacy_url = sg.com.selsadex.appbt.R.string.privacy_url;

  public static int response_codes_for_authentication_retry = sg.com.selsadex.appbt.R.string.response_codes_for_authentication_retry;

  public static int search_path = sg.com.selsadex.appbt.R.string.search_path;

  public static int search_sorted_by = sg.com.selsadex.appbt.R.string.search_sorted_by;

  public static int section_tab_custom_font = sg.com.selsadex.appbt.R.string.section_tab_custom_font;

  public static int share_content_link = sg.com.selsadex.appbt.R.string.share_content_link;

  public static int terms_n_condtions_url = sg.com.selsadex.appbt.R.string.terms_n_condtions_url;

  public static int tts_service_selected = sg.com.selsadex.appbt.R.string.tts_service_selected;

  public static int no_browser_to_open_url = sg.com.selsadex.appbt.R.string.no_browser_to_open_url;

  public static int login_credentials_refused = sg.com.selsadex.appbt.R.string.login_credentials_refused;

  public static int login_failed = sg.com.selsadex.appbt.R.string.login_failed;

}
