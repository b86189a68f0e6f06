package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * View and menu ids of the reader's page, article and overview views. Each field is the program's resource id of the same name.
 */
public final class Ids {
    public static final int actionbar_gesture_detector = R.id.actionbar_gesture_detector;
    public static final int addBookmark = R.id.addBookmark;
    public static final int presenterMode = R.id.presenterMode;
    public static final int articleHeader = R.id.articleHeader;
    public static final int articleList = R.id.articleList;
    public static final int articleListFragment = R.id.articleListFragment;
    public static final int articleListPagerView = R.id.articleListPagerView;
    public static final int articleListSectionTab = R.id.articleListSectionTab;
    public static final int articlePageFragment = R.id.articlePageFragment;
    public static final int articleTopBar = R.id.articleTopBar;
    public static final int article_linear_layout = R.id.article_linear_layout;
    public static final int backButton = R.id.backButton;
    public static final int bookmarkArticle = R.id.bookmarkArticle;
    public static final int bookmark_label = R.id.bookmark_label;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_forgot_password = R.id.btn_forgot_password;
    public static final int btn_login = R.id.btn_login;
    public static final int btn_privacy_policy = R.id.btn_privacy_policy;
    public static final int btn_terms_service = R.id.btn_terms_service;
    public static final int buttonNextPage = R.id.buttonNextPage;
    public static final int buttonPreviousPage = R.id.buttonPreviousPage;
    public static final int contentShare = R.id.contentShare;
    public static final int cropPageImage = R.id.cropPageImage;
    public static final int drawer_menu = R.id.drawer_menu;
    public static final int et_password = R.id.et_password;
    public static final int et_user_name = R.id.et_user_name;
    public static final int floating_article_list = R.id.floating_article_list;
    public static final int floating_page_view = R.id.floating_page_view;
    public static final int floating_root_button = R.id.floating_root_button;
    public static final int floating_thumbnail = R.id.floating_thumbnail;
    public static final int floating_thumbnail_scrubber = R.id.floating_thumbnail_scrubber;
    public static final int home = R.id.home;
    public static final int imageView = R.id.imageView;
    public static final int img_article_cutout_view_btn = R.id.img_article_cutout_view_btn;
    public static final int img_article_text_view_btn = R.id.img_article_text_view_btn;
    public static final int img_bookmark_btn = R.id.img_bookmark_btn;
    public static final int img_font_size_btn = R.id.img_font_size_btn;
    public static final int img_print_btn = R.id.img_print_btn;
    public static final int img_readout_loud_btn = R.id.img_readout_loud_btn;
    public static final int img_share_btn = R.id.img_share_btn;
    public static final int indicator = R.id.indicator;
    public static final int item_layout = R.id.item_layout;
    public static final int leftImageView = R.id.leftImageView;
    public static final int navigationListToggle = R.id.navigationListToggle;
    public static final int openArchive = R.id.openArchive;
    public static final int pageViewSectionTab = R.id.pageViewSectionTab;
    public static final int page_loading_progress = R.id.page_loading_progress;
    public static final int page_preview_image_view = R.id.page_preview_image_view;
    public static final int pager = R.id.pager;
    public static final int pageview_wrapper = R.id.pageview_wrapper;
    public static final int printArticle = R.id.printArticle;
    public static final int readoutLoud = R.id.readoutLoud;
    public static final int rightImageView = R.id.rightImageView;
    public static final int shareArticle = R.id.shareArticle;
    public static final int showArticleView = R.id.showArticleView;
    public static final int showPageView = R.id.showPageView;
    public static final int showPageViewMenuFragment = R.id.showPageViewMenuFragment;
    public static final int slider_button_image = R.id.slider_button_image;
    public static final int textSizeController = R.id.textSizeController;
    public static final int thumbnailRecyclerView = R.id.thumbnailRecyclerView;
    public static final int thumbnailViewSectionTab = R.id.thumbnailViewSectionTab;
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int thumbnail_loading_progress = R.id.thumbnail_loading_progress;
    public static final int thumbnail_section_name = R.id.thumbnail_section_name;
    public static final int thumbnail_wrapper = R.id.thumbnail_wrapper;
    public static final int toggleFitToWidthMenu = R.id.toggleFitToWidthMenu;
    public static final int toggleScrubber = R.id.toggleScrubber;
    public static final int toggleThumbnails = R.id.toggleThumbnails;
    public static final int topbar_left_panel = R.id.topbar_left_panel;
    public static final int topbar_right_panel = R.id.topbar_right_panel;
    public static final int txt_group_label = R.id.txt_group_label;
    public static final int txt_page_label = R.id.txt_page_label;

    private Ids() {
    }
}
