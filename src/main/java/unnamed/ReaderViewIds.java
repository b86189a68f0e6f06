/*
 * Holds the view ids used by the reader screens as public static int fields, one per view, with
 * the values increasing in the order they are listed.
 */
package unnamed;

public abstract class ReaderViewIds {
  /**
   * None of these fields is final, so none is a compile-time constant: they cannot be case labels
   * in a switch, and any code can reassign them.
   */
  public static int actionbar_gesture_detector = 2131427421;
  public static int addBookmark = 2131427437;
  public static int app_bar = 2131427459;
  public static int articleTopBar = 2131427473;
  public static int backButton = 2131427491;
  public static int bookmarkArticle = 2131427508;
  public static int bookmark_label = 2131427509;
  public static int bottom_nav_blocker = 2131427513;
  public static int cancel_crop_image = 2131427548;
  public static int closeButtonLayout = 2131427602;
  public static int closeButtonText = 2131427603;
  public static int contentShare = 2131427624;
  public static int cropPageImage = 2131427635;
  public static int crop_image = 2131427637;
  public static int description = 2131427656;
  /**
   * Five ids with consecutive values, from downloadCompleteItem through download_success_card.
   */
  public static int downloadCompleteItem = 2131427675;
  public static int downloadProgressItem = 2131427676;
  public static int download_progress_text = 2131427677;
  public static int download_status_card = 2131427678;
  public static int download_status_dismiss_button = 2131427679;
  public static int download_success_card = 2131427680;
  public static int dragView = 2131427690;
  public static int full_screen_toggle_button = 2131427805;
  public static int imageContainer = 2131427888;
  public static int indicator = 2131427908;
  public static int info_icon = 2131427911;
  public static int item_layout = 2131427926;
  public static int lottieView = 2131427970;
  public static int main = 2131427975;
  /**
   * The four navigation_ ids are not consecutive, unlike most other runs in this list.
   */
  public static int navigation_articles = 2131428127;
  public static int navigation_bookmark = 2131428134;
  public static int navigation_overview = 2131428137;
  public static int navigation_pages = 2131428138;
  /**
   * The onboarding_ ids run consecutively from here through onboarding_switch_reading_view, one
   * value per view.
   */
  public static int onboarding_browse_all_pages = 2131428159;
  public static int onboarding_browse_all_pages_description = 2131428160;
  public static int onboarding_browse_all_pages_image = 2131428161;
  public static int onboarding_browse_all_pages_title = 2131428162;
  public static int onboarding_crop_share_description = 2131428163;
  public static int onboarding_crop_share_title = 2131428164;
  public static int onboarding_crop_to_share = 2131428165;
  public static int onboarding_crop_to_share_image = 2131428166;
  public static int onboarding_section_title_description = 2131428167;
  public static int onboarding_section_title_layout = 2131428168;
  public static int onboarding_section_title_title = 2131428169;
  public static int onboarding_swipe_left_right = 2131428170;
  public static int onboarding_swipe_left_right_description = 2131428171;
  public static int onboarding_swipe_left_right_lottie = 2131428172;
  public static int onboarding_swipe_left_right_title = 2131428173;
  public static int onboarding_switch_reading_description = 2131428174;
  public static int onboarding_switch_reading_image = 2131428175;
  public static int onboarding_switch_reading_title = 2131428176;
  public static int onboarding_switch_reading_view = 2131428177;
  public static int pageViewSectionTab = 2131428205;
  public static int page_image_email = 2131428206;
  public static int page_image_print = 2131428207;
  public static int page_image_share = 2131428208;
  public static int pager = 2131428211;
  public static int pageview_wrapper = 2131428212;
  public static int printAd = 2131428235;
  public static int printArticle = 2131428236;
  public static int progress_menu_item = 2131428241;
  /**
   * Six consecutive ids, from reader_bottom_navigation through readoutLoud.
   */
  public static int reader_bottom_navigation = 2131428246;
  public static int reader_nav_host_fragment = 2131428247;
  public static int reader_overlay = 2131428248;
  public static int reader_toolbar = 2131428249;
  public static int readerview_wrapper = 2131428250;
  public static int readoutLoud = 2131428251;
  public static int rotate_left_image = 2131428272;
  public static int rotate_right_image = 2131428273;
  public static int sectionTitleImageView = 2131428300;
  public static int shareAd = 2131428314;
  public static int shareArticle = 2131428315;
  public static int slider_button_image = 2131428329;
  public static int sliding_content = 2131428330;
  public static int sliding_layout = 2131428331;
  public static int success_card_dismiss_button = 2131428378;
  public static int success_card_icon = 2131428379;
  public static int success_card_text = 2131428380;
  public static int success_icon_view = 2131428381;
  public static int textSizeController = 2131428408;
  /**
   * Ids for the thumbnail views run consecutively from thumbnailViewSectionTab through
   * thumbnail_section_name.
   */
  public static int thumbnailRecyclerView = 2131428426;
  public static int thumbnailViewSectionTab = 2131428427;
  public static int thumbnail_image = 2131428428;
  public static int thumbnail_loading_progress = 2131428429;
  public static int thumbnail_section_item_layout = 2131428430;
  public static int thumbnail_section_name = 2131428431;
  public static int title = 2131428434;
  public static int toggleFitToWidthMenu = 2131428439;
  public static int toggleScrubber = 2131428440;
  public static int toolbar = 2131428442;
}
