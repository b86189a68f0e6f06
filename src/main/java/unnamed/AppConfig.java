/*
 * Builds one settings object from a Context. The constructor creates preferenceStore first, then
 * fills fields one at a time by calling their setters with values from resources, from stored
 * preferences, or from both with the stored value winning. Float, fraction and pixel-size
 * resources go through the three reader helpers near the end of the class. The persisting setters
 * put a PreferenceEntry under a fixed key, and the constructor reads the same keys back through
 * preferenceStore.get(...).getValue(), where null means nothing is stored. Apart from
 * preferenceStore, no constructor step reads a field set by another step.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Holds app-wide settings, each read once in the constructor. Most come from build resources
 * (booleans, integers, strings, colours, floats, fractions and dimensions). Five user-changeable
 * ones come from the default SharedPreferences: portal URL, issue limit, online-article flag, TTS
 * and interstitial service names, and article view type. Except for the portal URL, those five are
 * written back whenever their setter runs. Fields are public, so callers can bypass the setters,
 * and then nothing reaches the preference store.
 */
public class AppConfig  {

    /**
     * Preference keys for the chosen text-to-speech and interstitial services. The constructor
     * reads and the setters write under these same keys, so changing either string loses choices
     * already saved on devices.
     */
    public static String TTS_SERVICE_KEY = "selectedTTSServiceName";
    /**
     * This field is static and not final, so assigning a new string before construction changes
     * the key used by both the constructor and setSelectedInterstitialServiceName.
     */
    public static String INTERSTITIAL_SERVICE_KEY = "selectedInterstitialServiceName";

    /**
     * After construction this holds either the stored preference as returned or the resource URL
     * with a trailing slash added. setPortalUrl never writes it back to the store.
     */
    public String portalUrl;

    /**
     * Packed ARGB colour resolved once from a colour resource. Like every colour field here, it is
     * not persisted.
     */
    public int locationIndicatorBackgroundColor;
    public int locationIndicatorColor;

    /**
     * Wraps the default SharedPreferences. The persisting setters write through it, so it must
     * exist before any of them runs.
     */
    public PreferenceStore preferenceStore;
    /**
     * Stays in step with the stored "issueLimit" entry only while it is changed through
     * setIssueLimit. A direct write to this public field is not stored.
     */
    public int issueLimit;

    /**
     * Read from a boolean resource at construction. setDigitalLocationIndicatorEnabled changes it
     * for this instance only and stores nothing.
     */
    public boolean digitalLocationIndicatorEnabled;

    public boolean digitalLocationAutoHide;

    /**
     * Taken as is from an integer resource, with no range check, so zero or a negative value
     * passes through unchanged.
     */
    public int locationIndicatorTimeout;

    public int articleRowBaseColor;
    public int articleRowSelectedColor;

    public int widgetViewBackgroundColour;

    public int issueOverviewInitialBackgroundColor;
    public int administrationInitialBackgroundColor;

    public boolean shouldShowFutureIssue;

    public boolean scrubberEnabled;
    public boolean singleRowOverviewScrubberEnabled;
    /**
     * Integer resource stored unchanged. Nothing here checks that it lies between 0 and 100.
     */
    public int minLocationPercentWidth;

    public boolean portalNavigationBarHidden;
    public boolean portalControlsReload;

    public boolean navigationHistoryEnabled;

    public boolean portalNavigatorEnabled;

    public boolean contentShareEnabled;

    public boolean articleShareEnabled;

    public boolean accessControlEnable;

    public int scrubberSelectionColor;

    /**
     * String resource stored verbatim. The class does not compare it against any list of allowed
     * values.
     */
    public String articleSharingType;

    public int imageGalleryIndicatorDefaultColor;

    public int imageGalleryIndicatorSelectedColor;

    public boolean slideNavigationDrawerEnabled;

    /**
     * The constructor never assigns this field. It stays false until setNavigationEnabled runs or
     * the public field is written directly.
     */
    public boolean navigationEnabled;

    public boolean pullRefreshEnabled;

    public boolean portalPositionEventEnabled;

    public boolean hideSettingsMenu;

    public int issuePreviewHtmlBackgroundColor;

    public int issuePreviewLandscapeGutterWidth;

    public boolean hideTopMenuAppIcon;

    public boolean enableSearch;

    /**
     * Integer resource stored as is. No density conversion is applied, unlike
     * cropSelectionBorderThickness.
     */
    public int shareImageContentWidth;

    public String shareContentLink;

    public boolean pageViewEnabled;

    /**
     * No unit conversion happens here. The integer resource value is stored exactly as read.
     */
    public int networkRequestTimeoutLimit;

    public String pageViewCustomTitle;

    public boolean bookmarkEnabledInPage;

    public boolean bookmarkEnabledInArticle;

    public boolean bookmarkEnableInNativePortal;

    public boolean bookmarkEnableInReaderViewBottomNav;

    public int sectionTabBackgroundColor;

    public int sectionTabSelectionColor;

    public int sectionTabTextColor;

    public int sectionTabIndicatorColor;

    public boolean sectionTabTextUppercase;

    public boolean showCustomHomeButton;

    public String sectionTabCustomFont;

    public String imageGalleryImageScaleType;

    public String downloadProgressNotificationType;

    public boolean issueAutoDeleteEnabled;

    /**
     * Integer resource stored unchanged. This class only holds it together with
     * issueAutoDeleteEnabled and numberOfIssuesSavedBeforeAutoDelete and does no date arithmetic
     * with it.
     */
    public int daysBeforeIssueAutoDelete;

    public int numberOfIssuesSavedBeforeAutoDelete;

    public boolean userSettingsEnabled;

    public boolean enableNativeAdministrationPage;

    public boolean hasSplashScreen;

    public boolean enableAutoMoveToOfflineDownloadedPage;

    public boolean callingJsWithEvalute;

    /**
     * Integer resource, so a fractional zoom scale cannot be expressed here, unlike cropMaxZoom,
     * which is read as a float.
     */
    public int maxZoomScaleForPageZoom;

    public boolean enableAds;

    public boolean readoutLoudEnabled;

    public boolean readoutLoudOfflineEnabled;

    /**
     * Filled by readFloatResource. For example, a float resource of 1.0 yields 1.0f.
     */
    public float readoutLoudSpeechRate;

    public float readoutLoudPauseSeconds;

    public float readoutLoudPreviousSeconds;

    /**
     * String resource stored without parsing or validation.
     */
    public String preferredReadoutLoudLanguage;

    public boolean enableCrop;

    /**
     * Holds a fraction, not a percentage: a "10%" resource is stored as 0.1f, never as 10.
     */
    public float cropInitialSelectionMarginPct;

    /**
     * Float-typed resource read through readFloatResource, so values such as 2.5 are possible,
     * unlike the integer page-zoom limit.
     */
    public float cropMaxZoom;

    public int cropSelectionBorderColor;

    public int cropSelectionOuterColor;

    /**
     * Whole pixels after density conversion. For example, 2dp on a density-3 screen gives 6.
     */
    public int cropSelectionBorderThickness;

    public boolean cropShouldDrawSelectionGridLines;

    public boolean cropShouldDrawCornerResizingArrows;

    public boolean disableActivityTransitionAnimation;

    public boolean showReaderBottomNavigation;

    public String privacyUrl;

    public String termsNConditionsUrl;

    public boolean shouldShowHistoryButton;

    public boolean shouldShowTitleInReader;

    public boolean showBackButtonInReader;

    /**
     * Persisted as "true" or "false". The default of false applies only while nothing is stored
     * under "enableOnlineArticle".
     */
    public boolean enableOnlineArticle;

    public boolean inAppPurchaseEnabled;

    public boolean enableFilterIssueByDate;

    public String searchPath;

    public String searchSortedBy;

    /**
     * Written under TTS_SERVICE_KEY on every set, including the constructor's own call, so the
     * value survives restarts.
     */
    public String selectedTtsServiceName;

    /**
     * Written under INTERSTITIAL_SERVICE_KEY on every set, including the constructor's call, so it
     * survives restarts like the TTS name.
     */
    public String selectedInterstitialServiceName;

    public boolean showToggleFitWidthMenu;

    public boolean enableBackOnPortalTopBar;

    public boolean articleViewFontSizeIsGlobal;

    public boolean shouldShowDownloadFailedDialog;

    public boolean willRetryFailedDownload;

    /**
     * Starts as an empty array rather than null. The getter then never returns null, even if the
     * resource-driven setter has not run yet.
     */
    public int[] responseCodesForAuthenticationRetry = new int[0];

    public boolean doubleTapToOpenArticle;

    public boolean enableReaderNavigationInTopMenu;

    public boolean displayPageViewSectionBar;

    public boolean showPageCropPrintMenu;

    public boolean showPageCropEmailMenu;

    public boolean articlesEnabled;

    public String articleShareCustomEndpointName;

    /**
     * Its setter is final, so a subclass cannot change how this flag is assigned during
     * construction.
     */
    public boolean scrubberShouldCloseOnOutsideTouch;

    /**
     * Persisted: setCurrentArticleViewType stores every new value under "currentArticleViewType",
     * and the constructor prefers that stored value over the resource.
     */
    public int currentArticleViewType;

    /**
     * Also set through a final setter, so the constructor's call always performs the plain
     * assignment shown in this class.
     */
    public boolean articleCutoutViewEnabled;

    public boolean fullScreenButtonAutoDisappear;

    /**
     * Set in the constructor's last step. It comes from its own resource and is independent of
     * enableAds.
     */
    public boolean adViewEnabled;

    /**
     * Resource values are read once, for the configuration active at construction. A later
     * configuration change is only reflected by building a new instance.
     */
    public AppConfig(Context context) {
        // Must run first. Setters called further down put entries into preferenceStore, and a null
        // store would throw there.
        preferenceStore = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context));

        // A stored portal URL is used unless it contains the marker text meaning no preference was
        // read. Only then does the build resource apply. A stored URL is used as is, without the
        // trailing-slash step below.
        if (!PortalPreferences.getPortalUrl(context).contains("<portal url preference not read>")) {
            // setPortalUrl only assigns the field. The portal URL is therefore the one
            // preference-backed value this constructor does not write back.
            this.setPortalUrl(PortalPreferences.getPortalUrl(context));
        } else {
            // Reached only when the marker text is present. The resource is then the sole source
            // of the URL.
            String restrictedPortalUrl = context.getResources().getString(StringResources.portal_url);
            // Gives the resource URL a trailing slash so relative paths can be appended, e.g.
            // ".../portal" becomes ".../portal/". A value already ending in "/" is unchanged, and
            // an empty value stays empty rather than becoming "/".
            if (restrictedPortalUrl.length() > 0 && !restrictedPortalUrl.endsWith("/")) {
                restrictedPortalUrl = restrictedPortalUrl + "/";
            }

            // An empty resource reaches this line unchanged, so portalUrl can end up as the empty
            // string.
            this.setPortalUrl(restrictedPortalUrl);
        }

        // A stored limit wins over the resource. A stored value that is not a plain integer makes
        // Integer.parseInt throw out of the constructor. setIssueLimit writes the result back, so
        // the first run persists the resource default. After that, changing the resource has no
        // effect on devices that already hold a stored value.
        this.setIssueLimit((preferenceStore.get("issueLimit").getValue() != null) ?
                Integer.parseInt(preferenceStore.get("issueLimit").getValue())
                : context.getResources().getInteger(IntegerResources.issue_limit));

        // From here on, most settings only read a resource and call a non-persisting setter, so an
        // edited resource takes effect on the next construction.
        this.setDigitalLocationIndicatorEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.digital_location_indicator_enabled)
        );

        // Colours are resolved here as packed ARGB ints through ContextCompat, which also works on
        // older API levels. A theme or night-mode switch after construction does not update them.
        this.setLocationIndicatorBackgroundColor(ContextCompat.getColor(context, ColorResources.location_indicator_background_color));

        // Resolved the same way as the background colour above, as a packed ARGB int.
        this.setLocationIndicatorColor(ContextCompat.getColor(context, ColorResources.location_indicator_color));

        // Read from its own resource, independent of the indicator-enabled flag set above. Either
        // can be true while the other is false.
        this.setDigitalLocationAutoHide(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.digital_location_auto_hide)
        );

        // The timeout is copied without conversion. Any unit applies only where the value is used.
        this.setLocationIndicatorTimeout(
            context
                .getResources()
                .getInteger(IntegerResources.location_indicator_timeout)
        );

        // The row colours and the two initial backgrounds below are resolved through ContextCompat
        // at construction, like the indicator colours.
        this.setArticleRowBaseColor(ContextCompat.getColor(context, ColorResources.articlerow_base));
        this.setArticleRowSelectedColor(ContextCompat.getColor(context, ColorResources.articlerow_selected));
        this.setIssueOverviewInitialBackgroundColor(ContextCompat.getColor(context, ColorResources.issue_overview_initial_background_color));
        this.setAdministrationInitialBackgroundColor(ContextCompat.getColor(context, ColorResources.administration_initial_background_color));

        // The two scrubber flags are read separately. singleRowOverviewScrubberEnabled can be true
        // while scrubberEnabled is false.
        this.setScrubberEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.scrubber_enabled)
        );

        this.setSingleRowOverviewScrubberEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.single_row_overview_scrubber_enabled)
        );

        // Integer resource passed straight through. The setter does no clamping.
        this.setMinLocationPercentWidth(
            context
                .getResources()
                .getInteger(IntegerResources.min_location_percent_width)
        );

        this.setPortalNavigationBarHidden(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.portal_navigation_bar_hidden)
        );

        // Another resource-only flag. Changing it later through its setter lasts only as long as
        // this instance.
        this.setPortalControlsReload(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.portal_controls_reload)
        );


        this.setNavigationHistoryEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.navigation_history_enabled)
        );

        // Content sharing and article sharing come from two separate resources and can differ.
        this.setContentShareEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.content_share_enabled)
        );

        this.setArticleShareEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.article_share_enabled)
        );
        this.setArticleSharingType(
                context.getResources().getString(StringResources.article_sharing_type));

        // Packed ARGB int, returned unchanged by getScrubberSelectionColor.
        this.setScrubberSelectionColor(ContextCompat.getColor(context, ColorResources.scrubber_selection_color));

        this.setImageGalleryIndicatorDefaultColor(ContextCompat.getColor(context, ColorResources.image_gallery_indicator_default_color));

        this.setImageGalleryIndicatorSelectedColor(ContextCompat.getColor(context, ColorResources.image_gallery_indicator_selected_color));

        // Resource-only flag. The setter assigns the field and writes nothing to preferenceStore.
        this.setPullRefreshEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.pull_refresh_enabled)
        );

        this.setPortalPositionEventEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.portal_position_event_enabled)
        );

        this.setHideSettingsMenu(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.hide_settings_menu)
        );

        // Resolved once here. A theme change afterwards leaves this colour as it was.
        this.setIssuePreviewHtmlBackgroundColor(ContextCompat.getColor(context, ColorResources.issue_preview_html_background_color));

        this.setIssuePreviewLandscapeGutterWidth(
            context
                .getResources()
                .getInteger(IntegerResources.issue_preview_landscape_gutter_width)
        );

        this.setHideTopMenuAppIcon(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.hide_top_menu_app_icon)
        );

        this.setHideTopMenuAppIcon(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.hide_top_menu_app_icon)
        );


        this.setShareImageContentWidth(
            context
                .getResources()
                .getInteger(IntegerResources.share_image_content_width)
        );

        // String resource stored verbatim. This class builds no links from it.
        this.setShareContentLink(
            context
                .getResources()
                .getString(StringResources.share_content_link)
        );

        // Resource-only flag read separately from the portal bar and reload flags above.
        this.setPortalNavigatorEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.portal_navigator_enabled)
        );

        this.setPageViewCustomTitle(
            context
                .getResources()
                .getString(StringResources.page_view_custome_title)
        );

        this.setNetworkRequestTimeoutLimit(
                context
                        .getResources()
                        .getInteger(IntegerResources.network_request_timeout_limit)
        );

        this.setSlideNavigationDrawerEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.slide_navigation_drawer_enabled)
        );

        // The four bookmark flags below each come from their own resource. Page, article, native
        // portal and bottom navigation can be switched independently.
        this.setBookmarkEnabledInPage(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.bookmark_enabled_in_page)
        );

        this.setBookmarkEnabledInArticle(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.bookmark_enabled_in_article)
        );

        this.setBookmarkEnableInNativePortal(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.bookmark_enable_in_native_portal)
        );

        this.setBookmarkEnableInReaderViewBottomNav(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.bookmark_enable_in_reader_view_bottom_nav)
        );

        // The four section tab colours are resolved at construction like the other colours.
        this.setSectionTabBackgroundColor(ContextCompat.getColor(context, ColorResources.section_tab_background_color));

        // setSectionTabSelectionColor returns its argument, but the constructor discards that
        // result.
        this.setSectionTabSelectionColor(ContextCompat.getColor(context, ColorResources.section_tab_selection_color));

        this.setSectionTabTextColor(ContextCompat.getColor(context, ColorResources.section_tab_text_color));

        this.setSectionTabIndicatorColor(ContextCompat.getColor(context, ColorResources.section_tab_indicator_color));

        // Boolean resource read as is. The setter does no case conversion itself.
        this.setSectionTabTextUppercase(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.section_tab_text_uppercase)
        );

        this.setShowCustomHomeButton(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.show_custom_home_button)
        );

        // Font name taken from a string resource without checking that such a font exists.
        this.setSectionTabCustomFont(
            context
                .getResources()
                .getString(StringResources.section_tab_custom_font)
        );

        this.setImageGalleryImageScaleType(
            context
                .getResources()
                .getString(StringResources.image_gallery_image_scale_type)
        );

        this.setDownloadProgressNotificationType(
            context
                .getResources()
                .getString(StringResources.download_progress_notification_type)
        );

        // The auto-delete switch and its two limits are read as three separate resources. Nothing
        // here checks that the counts are positive.
        this.setIssueAutoDeleteEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.issue_auto_delete_enabled)
        );

        this.setDaysBeforeIssueAutoDelete(
            context
                .getResources()
                .getInteger(IntegerResources.days_before_issue_auto_delete)
        );

        this.setNumberOfIssuesSavedBeforeAutoDelete(
            context
                .getResources()
                .getInteger(IntegerResources.number_of_issues_saved_before_auto_delete)
        );

        this.setUserSettingsEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.user_settings_enabled)
        );

        this.setEnableNativeAdministrationPage(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.enable_native_administration_page)
        );

        this.setHasSplashScreen(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.has_splash_screen)
        );

        // Resource-only flag. Like most of the others, it is fixed for the lifetime of the
        // instance unless its setter is called.
        this.setEnableAutoMoveToOfflineDownloadedPage(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.enable_auto_move_to_offline_downloaded_page)
        );

        this.setCallingJsWithEvalute(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.calling_js_with_evalute)
        );

        this.setMaxZoomScaleForPageZoom(
            context
                .getResources()
                .getInteger(IntegerResources.max_zoom_scale_for_page_zoom)
        );

        // enableAds here and adViewEnabled in the last step come from different resources, and
        // each can be on while the other is off.
        this.setEnableAds(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.enable_ads)
        );

        this.setReadoutLoudEnabled(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.readout_loud_enabled)
        );

        // The offline flag is read separately from readoutLoudEnabled, so it can be true while the
        // main flag is false.
        this.setReadoutLoudOfflineEnabled(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.readout_loud_offline_enabled)
        );

        // The speech rate, pause and previous-seconds values must be declared as float resources.
        // readFloatResource reads the raw TypedValue bits as a float, so an integer or dimension
        // resource would come out as a meaningless number rather than failing.
        this.setReadoutLoudSpeechRate(
            readFloatResource(
                context,
                DimensionResources.readout_loud_speech_rate
            )
        );

        this.setReadoutLoudPauseSeconds(
            readFloatResource(
                context,
                DimensionResources.readout_loud_pause_seconds
            )
        );

        // The third float-typed read-aloud value. It has the same float-resource requirement as
        // the two above.
        this.setReadoutLoudPreviousSeconds(
            readFloatResource(
                context,
                DimensionResources.readout_loud_previous_seconds
            )
        );

        this.setPreferredReadoutLoudLanguage(
            context
                .getResources()
                .getString(StringResources.preferred_readout_loud_language)
        );

        this.setEnableCrop(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.enable_crop)
        );

        // Read with base 1, so a fraction resource of "10%" yields 0.1f.
        this.setCropInitialSelectionMarginPct(
            readFractionResource(
                context,
                FractionResources.crop_initial_selection_margin_pct
            )
        );

        // Like the speech values, crop_max_zoom must be a float-typed resource for
        // readFloatResource to return its intended value.
        this.setCropMaxZoom(
            readFloatResource(
                context,
                DimensionResources.crop_max_zoom
            )
        );

        // The crop selection colours are resolved as packed ARGB ints through ContextCompat, like
        // the others.
        this.setCropSelectionBorderColor(
            ContextCompat.getColor(context, ColorResources.crop_selection_border_color)
        );

        this.setCropSelectionOuterColor(
            ContextCompat.getColor(context, ColorResources.crop_selection_outer_color)
        );

        // Stored in whole pixels for the current screen density, not in dp.
        this.setCropSelectionBorderThickness(
            readDimensionPixelSize(
                context,
                DimensionResources.crop_selection_border_thickness
            )
        );

        // Two separate resource flags control grid lines and corner arrows in the crop selection.
        this.setCropShouldDrawSelectionGridLines(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.crop_should_draw_selection_grid_lines)
        );

        this.setCropShouldDrawCornerResizingArrows(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.crop_should_draw_corner_resizing_arrows)
        );

        // Boolean resource read once. Changing it later affects only this instance.
        this.setDisableActivityTransitionAnimation(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.disable_activity_transition_animation)
        );

        this.setShowReaderBottomNavigation(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.show_reader_bottom_navigation)
        );

        // Read from a boolean resource like the others. The trailing-dot layout of the call makes
        // no difference.
        this.setShouldShowFutureIssue(
            context.
                getResources().
                getBoolean(ConfigBooleanResources.should_show_future_issue)
        );

        // A plain resource flag. Its setter stores the argument unchanged under the field name
        // accessControlEnable.
        this.setAccessControlEnable(
            context.
                getResources().
                getBoolean(ConfigBooleanResources.access_control_enable)
        );

        // privacyUrl and termsNConditionsUrl come straight from string resources. Unlike
        // portalUrl, they get no trailing slash and no preference override.
        this.setPrivacyUrl(
            context
                .getResources()
                .getString(StringResources.privacy_url)
        );

        // setTermsNConditionsUrl returns the URL it stored, and the constructor ignores that
        // value.
        this.setTermsNConditionsUrl(
            context
                .getResources()
                .getString(StringResources.terms_n_condtions_url)
        );


        this.setShouldShowHistoryButton(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.should_show_history_button)
        );

        this.setShowBackButtonInReader(
            context
                .getResources()
                .getBoolean(ConfigBooleanResources.show_back_button_in_reader)
        );

        this.setShouldShowTitleInReader(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.should_show_title_in_reder)
        );

        // A stored value wins. Otherwise the default is false; there is no resource for this flag.
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other stored
        // text becomes false. The setter then persists the result, so the default is written on
        // first run.
        this.setEnableOnlineArticle(Boolean.parseBoolean(
                (preferenceStore.get("enableOnlineArticle").getValue() != null) ?
                        preferenceStore.get("enableOnlineArticle").getValue() : String.valueOf(false)));

        // Resource-only flag. The setter stores it and writes nothing back to preferences.
        this.setInAppPurchaseEnabled(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.in_app_purchase_enabled)
        );

        this.setEnableFilterIssueByDate(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.enable_filter_issue_by_date)
        );

        // searchPath and searchSortedBy are stored as raw strings. enableSearch, read after them,
        // does not alter either.
        this.setSearchPath(
                context
                        .getResources()
                        .getString(StringResources.search_path)
        );

        this.setSearchSortedBy(
                context
                        .getResources()
                        .getString(StringResources.search_sorted_by)
        );

        this.setEnableSearch(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.enable_search)
        );

        // A stored service name wins over the resource default. The setter writes the chosen name
        // back under TTS_SERVICE_KEY, so once stored, a changed resource default no longer
        // applies.
        this.setSelectedTtsServiceName(
                (preferenceStore.get(TTS_SERVICE_KEY).getValue() != null) ?
                        preferenceStore.get(TTS_SERVICE_KEY).getValue() : context.getResources().getString(StringResources.tts_service_selected)
        );

        // Same precedence and write-back as the TTS service, under INTERSTITIAL_SERVICE_KEY.
        this.setSelectedInterstitialServiceName(
                (preferenceStore.get(INTERSTITIAL_SERVICE_KEY).getValue() != null) ?
                        preferenceStore.get(INTERSTITIAL_SERVICE_KEY).getValue() : context.getResources().getString(StringResources.interstitial_default)
        );

        this.setShowToggleFitWidthMenu(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.show_toogle_fit_width_menu)
        );

        // Resource-only flag. Its value is fixed at construction unless the setter is called.
        this.setEnableBackOnPortalTopBar(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.enable_back_on_portal_top_bar)
        );

        this.setArticleViewFontSizeIsGlobal(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.article_view_font_size_is_global)
        );

        // The download-failure dialog and download retry are separate flags, and either can be set
        // without the other.
        this.setShouldShowDownloadFailedDialog(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.should_show_download_failed_dialog)
        );

        this.setWillRetryFailedDownload(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.will_retry_failed_download)
        );

        // The resource is a comma-separated list of HTTP status codes, parsed by
        // setResponseCodesForAuthenticationRetry (see there for malformed input).
        this.setResponseCodesForAuthenticationRetry(
                context
                        .getResources()
                        .getString(StringResources.response_codes_for_authentication_retry)
        );

        this.setDoubleTapToOpenArticle(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.double_tap_to_open_article)
        );

        // Boolean resource copied into the field. The getter and setter below touch only that
        // field.
        this.setEnableReaderNavigationInTopMenu(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.enable_reader_navigation_in_top_menu)
        );

        this.setDisplayPageViewSectionBar(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.display_page_view_section_bar)
        );

        // The print and email crop menus come from separate resources, so one can be shown without
        // the other.
        this.setShowPageCropPrintMenu(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.show_page_crop_print_menu)
        );

        this.setShowPageCropEmailMenu(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.show_page_crop_email_menu)
        );

        // Resource-only flag. A later setArticlesEnabled call does not reach the preference store.
        this.setArticlesEnabled(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.articles_enabled)
        );

        this.setArticleShareCustomEndpointName(context.getResources().getString(StringResources.article_share_custom_endpoint_name));

        this.setScrubberShouldCloseOnOutsideTouch(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.scrubber_should_close_on_outside_touch)
        );

        // Same precedence and failure mode as issueLimit. A stored value wins, non-numeric text
        // throws NumberFormatException, and the setter persists the result.
        this.setCurrentArticleViewType(
                (preferenceStore.get("currentArticleViewType").getValue() != null) ?
                        Integer.parseInt(preferenceStore.get("currentArticleViewType").getValue())
                        : context.getResources().getInteger(IntegerResources.current_article_view_type)
        );

        this.setArticleCutoutViewEnabled(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.article_cutout_view_enabled)
        );

        // Boolean resource read once at construction.
        this.setFullScreenButtonAutoDisappear(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.full_screen_button_auto_disappear)
        );

        // Resolved late in the constructor. The order makes no difference here, because the setter
        // reads no other field.
        this.setWidgetViewBackgroundColour(ContextCompat.getColor(context, ColorResources.widget_view_background_colour));

        // The constructor's last step. A new setting added below it behaves like the others, as
        // long as it comes after preferenceStore is created.
        this.setAdViewEnabled(
                context
                        .getResources()
                        .getBoolean(ConfigBooleanResources.ad_view_enabled)
        );

    }

    /**
     * Returns the field directly, so a direct write to the public portalUrl is seen here without
     * passing through setPortalUrl.
     */
    public String getPortalUrl() {
        return portalUrl;
    }

    /**
     * Stores the argument unchanged despite its different parameter name. It is read back through
     * isAccessControlEnable.
     */
    public void setAccessControlEnable(boolean enableAccessControl) {
        this.accessControlEnable = enableAccessControl;
    }

    public void setIssuePreviewLandscapeGutterWidth(int issuePreviewLandscapeGutterWidth) {
        this.issuePreviewLandscapeGutterWidth = issuePreviewLandscapeGutterWidth;
    }

    public void setWidgetViewBackgroundColour(int widgetViewBackgroundColour) {
        this.widgetViewBackgroundColour = widgetViewBackgroundColour;
    }

    /**
     * Returns the resource string as read, with no trailing slash added.
     */
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setAdViewEnabled(boolean adViewEnabled) {
        this.adViewEnabled = adViewEnabled;
    }

    public void setLocationIndicatorBackgroundColor(int locationIndicatorBackgroundColor) {
        this.locationIndicatorBackgroundColor = locationIndicatorBackgroundColor;
    }

    public void setCallingJsWithEvalute(boolean callingJsWithEvalute) {
        this.callingJsWithEvalute = callingJsWithEvalute;
    }

    /**
     * Reports the offline flag alone. It does not take isReadoutLoudEnabled into account.
     */
    public boolean isReadoutLoudOfflineEnabled() {
        return readoutLoudOfflineEnabled;
    }

    public void setAdministrationInitialBackgroundColor(int administrationInitialBackgroundColor) {
        this.administrationInitialBackgroundColor = administrationInitialBackgroundColor;
    }

    public void setLocationIndicatorColor(int locationIndicatorColor) {
        this.locationIndicatorColor = locationIndicatorColor;
    }

    public void setBookmarkEnabledInArticle(boolean bookmarkEnabledInArticle) {
        this.bookmarkEnabledInArticle = bookmarkEnabledInArticle;
    }

    /**
     * Seconds as a float straight from the resource, not converted to milliseconds here.
     */
    public float getReadoutLoudPauseSeconds() {
        return readoutLoudPauseSeconds;
    }

    /**
     * Declared final, unlike most setters, so subclasses cannot override it.
     */
    public final void setArticleCutoutViewEnabled(boolean articleCutoutViewEnabled) {
        this.articleCutoutViewEnabled = articleCutoutViewEnabled;
    }

    public void setLocationIndicatorTimeout(int locationIndicatorTimeout) {
        this.locationIndicatorTimeout = locationIndicatorTimeout;
    }

    public void setBookmarkEnableInNativePortal(boolean bookmarkEnableInNativePortal) {
        this.bookmarkEnableInNativePortal = bookmarkEnableInNativePortal;
    }

    public String getPreferredReadoutLoudLanguage() {
        return preferredReadoutLoudLanguage;
    }

    public void setArticleRowBaseColor(int articleRowBaseColor) {
        this.articleRowBaseColor = articleRowBaseColor;
    }

    /**
     * Plain assignment. The value is not persisted or bounded.
     */
    public void setMaxZoomScaleForPageZoom(int maxZoomScaleForPageZoom) {
        this.maxZoomScaleForPageZoom = maxZoomScaleForPageZoom;
    }

    public void setBookmarkEnableInReaderViewBottomNav(boolean bookmarkEnableInReaderViewBottomNav) {
        this.bookmarkEnableInReaderViewBottomNav = bookmarkEnableInReaderViewBottomNav;
    }

    /**
     * Returns the float as read, with no clamping to a positive range.
     */
    public float getReadoutLoudSpeechRate() {
        return readoutLoudSpeechRate;
    }

    public void setArticleRowSelectedColor(int articleRowSelectedColor) {
        this.articleRowSelectedColor = articleRowSelectedColor;
    }

    public void setMinLocationPercentWidth(int minLocationPercentWidth) {
        this.minLocationPercentWidth = minLocationPercentWidth;
    }

    public boolean isShouldShowDownloadFailedDialog() {
        return shouldShowDownloadFailedDialog;
    }

    /**
     * Returned exactly as readFloatResource produced it at construction, unless the setter has run
     * since.
     */
    public float getReadoutLoudPreviousSeconds() {
        return readoutLoudPreviousSeconds;
    }

    public void setArticleShareCustomEndpointName(String articleShareCustomEndpointName) {
        this.articleShareCustomEndpointName = articleShareCustomEndpointName;
    }

    public void setNavigationHistoryEnabled(boolean navigationHistoryEnabled) {
        this.navigationHistoryEnabled = navigationHistoryEnabled;
    }

    /**
     * Returns the internal array itself, so writes into it change the codes every holder of this
     * config sees.
     */
    public int[] getResponseCodesForAuthenticationRetry() {
        return responseCodesForAuthenticationRetry;
    }

    public void setArticleShareEnabled(boolean articleShareEnabled) {
        this.articleShareEnabled = articleShareEnabled;
    }

    /**
     * Plain assignment. It lasts only for this instance because nothing is persisted.
     */
    public void setNetworkRequestTimeoutLimit(int networkRequestTimeoutLimit) {
        this.networkRequestTimeoutLimit = networkRequestTimeoutLimit;
    }

    /**
     * A packed ARGB int as ContextCompat.getColor returned it, or as the setter last stored it.
     */
    public int getScrubberSelectionColor() {
        return scrubberSelectionColor;
    }

    public void setArticleSharingType(String articleSharingType) {
        this.articleSharingType = articleSharingType;
    }

    public void setNumberOfIssuesSavedBeforeAutoDelete(int numberOfIssuesSavedBeforeAutoDelete) {
        this.numberOfIssuesSavedBeforeAutoDelete = numberOfIssuesSavedBeforeAutoDelete;
    }

    public String getSectionTabCustomFont() {
        return sectionTabCustomFont;
    }

    public void setArticleViewFontSizeIsGlobal(boolean articleViewFontSizeIsGlobal) {
        this.articleViewFontSizeIsGlobal = articleViewFontSizeIsGlobal;
    }

    /**
     * Besides a direct field write, this is the only way navigationEnabled changes. The
     * constructor never calls it.
     */
    public void setNavigationEnabled(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    /**
     * Holds the stored name or the resource default. The constructor has already written this
     * value under TTS_SERVICE_KEY.
     */
    public String getSelectedTtsServiceName() {
        return selectedTtsServiceName;
    }

    public void setArticlesEnabled(boolean articlesEnabled) {
        this.articlesEnabled = articlesEnabled;
    }

    public void setPortalControlsReload(boolean portalControlsReload) {
        this.portalControlsReload = portalControlsReload;
    }

    public String getShareContentLink() {
        return shareContentLink;
    }

    public void setContentShareEnabled(boolean contentShareEnabled) {
        this.contentShareEnabled = contentShareEnabled;
    }

    public void setPortalNavigationBarHidden(boolean portalNavigationBarHidden) {
        this.portalNavigationBarHidden = portalNavigationBarHidden;
    }

    /**
     * Integer from the resource, with no density scaling applied.
     */
    public int getShareImageContentWidth() {
        return shareImageContentWidth;
    }

    /**
     * Expects a fraction such as 0.1f, the form readFractionResource produces, not a percentage
     * like 10.
     */
    public void setCropInitialSelectionMarginPct(float cropInitialSelectionMarginPct) {
        this.cropInitialSelectionMarginPct = cropInitialSelectionMarginPct;
    }

    public void setPortalPositionEventEnabled(boolean portalPositionEventEnabled) {
        this.portalPositionEventEnabled = portalPositionEventEnabled;
    }

    public String getTermsNConditionsUrl() {
        return termsNConditionsUrl;
    }

    public void setCropMaxZoom(float cropMaxZoom) {
        this.cropMaxZoom = cropMaxZoom;
    }

    /**
     * Only assigns the field. Unlike the issue-limit and service-name setters, it keeps nothing in
     * preferenceStore.
     */
    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public int getWidgetViewBackgroundColour() {
        return widgetViewBackgroundColour;
    }

    public void setCropSelectionBorderColor(int cropSelectionBorderColor) {
        this.cropSelectionBorderColor = cropSelectionBorderColor;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    /**
     * Reflects the resource value unless setAccessControlEnable has run since construction.
     */
    public boolean isAccessControlEnable() {
        return accessControlEnable;
    }

    /**
     * Takes pixels, the unit readDimensionPixelSize returns, not dp.
     */
    public void setCropSelectionBorderThickness(int cropSelectionBorderThickness) {
        this.cropSelectionBorderThickness = cropSelectionBorderThickness;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isAdViewEnabled() {
        return adViewEnabled;
    }

    public void setCropSelectionOuterColor(int cropSelectionOuterColor) {
        this.cropSelectionOuterColor = cropSelectionOuterColor;
    }

    public void setReadoutLoudEnabled(boolean readoutLoudEnabled) {
        this.readoutLoudEnabled = readoutLoudEnabled;
    }

    /**
     * Reads the field that only the final setter assigns.
     */
    public boolean isArticleCutoutViewEnabled() {
        return articleCutoutViewEnabled;
    }

    public void setCropShouldDrawCornerResizingArrows(boolean cropShouldDrawCornerResizingArrows) {
        this.cropShouldDrawCornerResizingArrows = cropShouldDrawCornerResizingArrows;
    }

    public void setReadoutLoudOfflineEnabled(boolean readoutLoudOfflineEnabled) {
        this.readoutLoudOfflineEnabled = readoutLoudOfflineEnabled;
    }

    public boolean isArticleViewFontSizeIsGlobal() {
        return articleViewFontSizeIsGlobal;
    }

    public void setCropShouldDrawSelectionGridLines(boolean cropShouldDrawSelectionGridLines) {
        this.cropShouldDrawSelectionGridLines = cropShouldDrawSelectionGridLines;
    }

    /**
     * Stores seconds as given, with no conversion or range check.
     */
    public void setReadoutLoudPauseSeconds(float readoutLoudPauseSeconds) {
        this.readoutLoudPauseSeconds = readoutLoudPauseSeconds;
    }

    public boolean isArticlesEnabled() {
        return articlesEnabled;
    }

    /**
     * Every call persists the value, including the one from the constructor. The stored string is
     * what the next instance parses back.
     */
    public void setCurrentArticleViewType(int currentArticleViewType) {
        this.currentArticleViewType = currentArticleViewType;
        this.preferenceStore.put(new PreferenceEntry("currentArticleViewType", Integer.toString(currentArticleViewType)));
    }

    public void setPreferredReadoutLoudLanguage(String preferredReadoutLoudLanguage) {
        this.preferredReadoutLoudLanguage = preferredReadoutLoudLanguage;
    }

    public boolean isBookmarkEnabledInPage() {
        return bookmarkEnabledInPage;
    }

    public void setPageViewCustomTitle(String pageViewCustomTitle) {
        this.pageViewCustomTitle = pageViewCustomTitle;
    }

    public void setReadoutLoudSpeechRate(float readoutLoudSpeechRate) {
        // Plain assignment. This rate is not persisted, unlike the view type and service names.
        this.readoutLoudSpeechRate = readoutLoudSpeechRate;
    }

    public boolean isBookmarkEnabledInArticle() {
        return bookmarkEnabledInArticle;
    }

    public void setDaysBeforeIssueAutoDelete(int daysBeforeIssueAutoDelete) {
        this.daysBeforeIssueAutoDelete = daysBeforeIssueAutoDelete;
    }

    public void setReadoutLoudPreviousSeconds(float readoutLoudPreviousSeconds) {
        this.readoutLoudPreviousSeconds = readoutLoudPreviousSeconds;
    }

    public boolean isBookmarkEnableInReaderViewBottomNav() {
        return bookmarkEnableInReaderViewBottomNav;
    }

    public void setDigitalLocationAutoHide(boolean digitalLocationAutoHide) {
        this.digitalLocationAutoHide = digitalLocationAutoHide;
    }

    /**
     * Turns a comma-separated list into ints, e.g. "401,403" gives {401, 403}. The array is sized
     * before parsing, so it always has one slot per piece.
     */
    public void setResponseCodesForAuthenticationRetry(String responseCodesForAuthenticationRetry) {
        // Trailing empty pieces are dropped by String.split, so "401,403," still gives two
        // entries. Spaces are not trimmed: Integer.parseInt rejects " 403".
        String[] responseCodes = responseCodesForAuthenticationRetry.split(",");

        // The array reference is replaced rather than the old array being filled, so an array
        // taken earlier from the getter keeps the old codes.
        this.responseCodesForAuthenticationRetry = new int[responseCodes.length];

        // The catch sits outside the loop. The first bad piece stops parsing, so it and every
        // later slot stay 0, while earlier slots keep their parsed codes. "401, 403" therefore
        // gives {401, 0}, and only a log line records the problem.
        try {
            // An empty resource gives one piece, "", whose parse fails, so the result is {0}.
            for (int i = 0; i < responseCodes.length; i++) {
                this.responseCodesForAuthenticationRetry[i] = Integer.parseInt(responseCodes[i]);
            }
        } catch (NumberFormatException e) {
            // Logs the whole input string rather than the piece that failed to parse.
            ReaderLog.log(LogFormatter.format("Unable to parse response codes " + responseCodesForAuthenticationRetry));
        }
    }

    public boolean isContentShareEnabled() {
        return contentShareEnabled;
    }

    public void setDigitalLocationIndicatorEnabled(boolean digitalLocationIndicatorEnabled) {
        this.digitalLocationIndicatorEnabled = digitalLocationIndicatorEnabled;
    }

    public void setWillRetryFailedDownload(boolean willRetryFailedDownload) {
        this.willRetryFailedDownload = willRetryFailedDownload;
    }

    public boolean isDigitalLocationAutoHide() {
        return digitalLocationAutoHide;
    }

    public void setDisableActivityTransitionAnimation(boolean disableActivityTransitionAnimation) {
        this.disableActivityTransitionAnimation = disableActivityTransitionAnimation;
    }

    public void setScrubberEnabled(boolean scrubberEnabled) {
        this.scrubberEnabled = scrubberEnabled;
    }

    public boolean isDigitalLocationIndicatorEnabled() {
        return digitalLocationIndicatorEnabled;
    }

    public void setDisplayPageViewSectionBar(boolean displayPageViewSectionBar) {
        this.displayPageViewSectionBar = displayPageViewSectionBar;
    }

    /**
     * Plain assignment of the packed colour. The value lasts only for this instance.
     */
    public void setScrubberSelectionColor(int scrubberSelectionColor) {
        this.scrubberSelectionColor = scrubberSelectionColor;
    }

    public int getArticleRowBaseColor() {
        return articleRowBaseColor;
    }

    public boolean isDisplayPageViewSectionBar() {
        return displayPageViewSectionBar;
    }

    public void setDoubleTapToOpenArticle(boolean doubleTapToOpenArticle) {
        this.doubleTapToOpenArticle = doubleTapToOpenArticle;
    }

    /**
     * Final, so a subclass cannot change how this flag is assigned.
     */
    public final void setScrubberShouldCloseOnOutsideTouch(boolean scrubberShouldCloseOnOutsideTouch) {
        this.scrubberShouldCloseOnOutsideTouch = scrubberShouldCloseOnOutsideTouch;
    }

    public int getArticleRowSelectedColor() {
        return articleRowSelectedColor;
    }

    public boolean isDoubleTapToOpenArticle() {
        return doubleTapToOpenArticle;
    }

    public void setDownloadProgressNotificationType(String downloadProgressNotificationType) {
        this.downloadProgressNotificationType = downloadProgressNotificationType;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    public String getArticleShareCustomEndpointName() {
        return articleShareCustomEndpointName;
    }

    /**
     * Returns the resource flag set at construction, unless setEnableAds has run since.
     */
    public boolean isEnableAds() {
        return enableAds;
    }

    public void setEnableAds(boolean enableAds) {
        this.enableAds = enableAds;
    }

    public void setSearchSortedBy(String searchSortedBy) {
        this.searchSortedBy = searchSortedBy;
    }

    public boolean isArticleShareEnabled() {
        return articleShareEnabled;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public void setEnableAutoMoveToOfflineDownloadedPage(boolean enableAutoMoveToOfflineDownloadedPage) {
        this.enableAutoMoveToOfflineDownloadedPage = enableAutoMoveToOfflineDownloadedPage;
    }

    public void setSectionTabBackgroundColor(int sectionTabBackgroundColor) {
        this.sectionTabBackgroundColor = sectionTabBackgroundColor;
    }

    public String getArticleSharingType() {
        return articleSharingType;
    }

    /**
     * Returns the last setEnableOnlineArticle value, or the value restored from the store at
     * construction.
     */
    public boolean isEnableOnlineArticle() {
        return enableOnlineArticle;
    }

    public void setEnableBackOnPortalTopBar(boolean enableBackOnPortalTopBar) {
        this.enableBackOnPortalTopBar = enableBackOnPortalTopBar;
    }

    public void setSectionTabCustomFont(String sectionTabCustomFont) {
        this.sectionTabCustomFont = sectionTabCustomFont;
    }

    /**
     * A fraction such as 0.1f, already divided by 100 when read from a percent resource.
     */
    public float getCropInitialSelectionMarginPct() {
        return cropInitialSelectionMarginPct;
    }

    public boolean isEnableReaderNavigationInTopMenu() {
        return enableReaderNavigationInTopMenu;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setSectionTabIndicatorColor(int sectionTabIndicatorColor) {
        this.sectionTabIndicatorColor = sectionTabIndicatorColor;
    }

    /**
     * Returns the float-typed resource value read at construction.
     */
    public float getCropMaxZoom() {
        return cropMaxZoom;
    }

    public boolean isFullScreenButtonAutoDisappear() {
        return fullScreenButtonAutoDisappear;
    }

    public void setEnableFilterIssueByDate(boolean enableFilterIssueByDate) {
        this.enableFilterIssueByDate = enableFilterIssueByDate;
    }

    /**
     * Returns the value it stored, allowing the call to be used as an expression.
     */
    public int setSectionTabSelectionColor(int sectionTabSelectionColor) {
        this.sectionTabSelectionColor = sectionTabSelectionColor;
        return sectionTabSelectionColor;
    }

    public int getCropSelectionBorderColor() {
        return cropSelectionBorderColor;
    }

    public boolean isHideTopMenuAppIcon() {
        return hideTopMenuAppIcon;
    }

    /**
     * Plain assignment. Unlike setEnableOnlineArticle, this flag is not stored.
     */
    public void setInAppPurchaseEnabled(boolean inAppPurchaseEnabled) {
        this.inAppPurchaseEnabled = inAppPurchaseEnabled;

    }

    public void setSectionTabTextColor(int sectionTabTextColor) {
        this.sectionTabTextColor = sectionTabTextColor;
    }

    /**
     * A pixel value already scaled for the screen density at construction.
     */
    public int getCropSelectionBorderThickness() {
        return cropSelectionBorderThickness;
    }

    public boolean isIssueAutoDeleteEnabled() {
        return issueAutoDeleteEnabled;
    }

    public void setEnableNativeAdministrationPage(boolean enableNativeAdministrationPage) {
        this.enableNativeAdministrationPage = enableNativeAdministrationPage;
    }

    public void setSectionTabTextUppercase(boolean sectionTabTextUppercase) {
        this.sectionTabTextUppercase = sectionTabTextUppercase;
    }

    public int getCropSelectionOuterColor() {
        return cropSelectionOuterColor;
    }

    public boolean isNavigationHistoryEnabled() {
        return navigationHistoryEnabled;
    }

    /**
     * Also persists the flag as "true" or "false", which the constructor reads back with
     * Boolean.parseBoolean.
     */
    public void setEnableOnlineArticle(boolean enableOnlineArticle) {
        this.enableOnlineArticle = enableOnlineArticle;

        preferenceStore.put(new PreferenceEntry(
                "enableOnlineArticle", String.valueOf(enableOnlineArticle)));
    }

    /**
     * Also persists the name under INTERSTITIAL_SERVICE_KEY; the constructor prefers that stored
     * name on the next run.
     */
    public void setSelectedInterstitialServiceName(String selectedInterstitialServiceName) {
        this.selectedInterstitialServiceName = selectedInterstitialServiceName;

        preferenceStore.put(new PreferenceEntry(
                INTERSTITIAL_SERVICE_KEY, selectedInterstitialServiceName));
    }

    public boolean isCropShouldDrawCornerResizingArrows() {
        return cropShouldDrawCornerResizingArrows;
    }

    /**
     * False unless setNavigationEnabled has run or the field was written directly, since the
     * constructor never assigns it.
     */
    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public void setEnableReaderNavigationInTopMenu(boolean enableReaderNavigationInTopMenu) {
        this.enableReaderNavigationInTopMenu = enableReaderNavigationInTopMenu;
    }

    /**
     * Also persists the name under TTS_SERVICE_KEY; the constructor prefers that stored name on
     * the next run.
     */
    public void setSelectedTtsServiceName(String selectedTtsServiceName) {
        this.selectedTtsServiceName = selectedTtsServiceName;

        preferenceStore.put(new PreferenceEntry(
                TTS_SERVICE_KEY, selectedTtsServiceName));
    }

    public boolean isCropShouldDrawSelectionGridLines() {
        return cropShouldDrawSelectionGridLines;
    }

    public boolean isReadoutLoudEnabled() {
        return readoutLoudEnabled;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public void setShareContentLink(String shareContentLink) {
        this.shareContentLink = shareContentLink;
    }

    /**
     * Returns the restored or resource value. Any change made through setCurrentArticleViewType is
     * already stored for the next construction.
     */
    public int getCurrentArticleViewType() {
        return currentArticleViewType;
    }

    public boolean isScrubberEnabled() {
        return scrubberEnabled;
    }

    public void setFullScreenButtonAutoDisappear(boolean fullScreenButtonAutoDisappear) {
        this.fullScreenButtonAutoDisappear = fullScreenButtonAutoDisappear;
    }

    public void setShareImageContentWidth(int shareImageContentWidth) {
        this.shareImageContentWidth = shareImageContentWidth;
    }

    public String getPageViewCustomTitle() {
        return pageViewCustomTitle;
    }

    public boolean isScrubberShouldCloseOnOutsideTouch() {
        return scrubberShouldCloseOnOutsideTouch;
    }

    public void setHasSplashScreen(boolean hasSplashScreen) {
        this.hasSplashScreen = hasSplashScreen;
    }

    public void setShouldShowFutureIssue(boolean shouldShowFutureIssue) {
        this.shouldShowFutureIssue = shouldShowFutureIssue;
    }

    /**
     * A number of days as an int. This class does no date arithmetic with it.
     */
    public int getDaysBeforeIssueAutoDelete() {
        return daysBeforeIssueAutoDelete;
    }

    public boolean isShouldShowTitleInReader() {
        return shouldShowTitleInReader;
    }

    public void setHideSettingsMenu(boolean hideSettingsMenu) {
        this.hideSettingsMenu = hideSettingsMenu;
    }

    public void setShouldShowHistoryButton(boolean shouldShowHistoryButton) {
        this.shouldShowHistoryButton = shouldShowHistoryButton;
    }

    public String getDownloadProgressNotificationType() {
        return downloadProgressNotificationType;
    }

    public boolean isShowBackButtonInReader() {
        return showBackButtonInReader;
    }

    /**
     * Plain assignment. A later call simply overwrites the earlier value.
     */
    public void setHideTopMenuAppIcon(boolean hideTopMenuAppIcon) {
        this.hideTopMenuAppIcon = hideTopMenuAppIcon;
    }

    public void setShouldShowTitleInReader(boolean shouldShowTitleInReader) {
        this.shouldShowTitleInReader = shouldShowTitleInReader;
    }

    public String getImageGalleryImageScaleType() {
        return imageGalleryImageScaleType;
    }

    public boolean isShowReaderBottomNavigation() {
        return showReaderBottomNavigation;
    }

    public void setImageGalleryImageScaleType(String imageGalleryImageScaleType) {
        this.imageGalleryImageScaleType = imageGalleryImageScaleType;
    }

    public void setShowBackButtonInReader(boolean showBackButtonInReader) {
        this.showBackButtonInReader = showBackButtonInReader;
    }

    public int getIssuePreviewHtmlBackgroundColor() {
        return issuePreviewHtmlBackgroundColor;
    }

    public boolean isShowCustomHomeButton() {
        return showCustomHomeButton;
    }

    /**
     * The parameter is named indicatorDefaultColor but is stored into
     * imageGalleryIndicatorDefaultColor.
     */
    public void setImageGalleryIndicatorDefaultColor(int indicatorDefaultColor) {
        this.imageGalleryIndicatorDefaultColor = indicatorDefaultColor;
    }

    public void setShowReaderBottomNavigation(boolean showReaderBottomNavigation) {
        this.showReaderBottomNavigation = showReaderBottomNavigation;
    }

    public int getIssuePreviewLandscapeGutterWidth() {
        return issuePreviewLandscapeGutterWidth;
    }

    public boolean isShowPageCropEmailMenu() {
        return showPageCropEmailMenu;
    }

    /**
     * The parameter is named indicatorSelectedColor but is stored into
     * imageGalleryIndicatorSelectedColor.
     */
    public void setImageGalleryIndicatorSelectedColor(int indicatorSelectedColor) {
        this.imageGalleryIndicatorSelectedColor = indicatorSelectedColor;
    }

    public void setShowCustomHomeButton(boolean showCustomHomeButton) {
        this.showCustomHomeButton = showCustomHomeButton;
    }

    public int getLocationIndicatorBackgroundColor() {
        return locationIndicatorBackgroundColor;
    }

    public boolean isShowPageCropPrintMenu() {
        return showPageCropPrintMenu;
    }

    public void setBookmarkEnabledInPage(boolean bookmarkEnabledInPage) {
        this.bookmarkEnabledInPage = bookmarkEnabledInPage;
    }

    public void setShouldShowDownloadFailedDialog(boolean shouldShowDownloadFailedDialog) {
        this.shouldShowDownloadFailedDialog = shouldShowDownloadFailedDialog;
    }

    public int getLocationIndicatorColor() {
        return locationIndicatorColor;
    }

    public boolean isShowToggleFitWidthMenu() {
        return showToggleFitWidthMenu;
    }

    public void setSlideNavigationDrawerEnabled(boolean slideNavigationDrawerEnabled) {
        this.slideNavigationDrawerEnabled = slideNavigationDrawerEnabled;
    }

    public void setShowPageCropEmailMenu(boolean showPageCropEmailMenu) {
        this.showPageCropEmailMenu = showPageCropEmailMenu;
    }

    /**
     * Returns the integer resource value unchanged.
     */
    public int getLocationIndicatorTimeout() {
        return locationIndicatorTimeout;
    }

    public boolean isPageViewEnabled() {
        return pageViewEnabled;
    }

    public void setPortalNavigatorEnabled(boolean portalNavigatorEnabled) {
        this.portalNavigatorEnabled = portalNavigatorEnabled;
    }

    public void setShowPageCropPrintMenu(boolean showPageCropPrintMenu) {
        this.showPageCropPrintMenu = showPageCropPrintMenu;
    }

    /**
     * Integer zoom limit as read, with no clamping.
     */
    public int getMaxZoomScaleForPageZoom() {
        return maxZoomScaleForPageZoom;
    }

    public boolean isSingleRowOverviewScrubberEnabled() {
        return singleRowOverviewScrubberEnabled;
    }

    public void setIssueAutoDeleteEnabled(boolean issueAutoDeleteEnabled) {
        this.issueAutoDeleteEnabled = issueAutoDeleteEnabled;
    }

    public void setShowToggleFitWidthMenu(boolean showToggleFitWidthMenu) {
        this.showToggleFitWidthMenu = showToggleFitWidthMenu;
    }

    /**
     * Returned as read from its integer resource, not bounded to a percentage range.
     */
    public int getMinLocationPercentWidth() {
        return minLocationPercentWidth;
    }

    /**
     * Converts a dimension resource to whole pixels for the current density. Android rounds the
     * result, and a non-zero size never comes out below one pixel.
     */
    public final int readDimensionPixelSize(Context context, int resId) {
        Resources r = context.getResources();

        // Throws Resources.NotFoundException for an unknown id, and the constructor lets that
        // escape. For example, 1.5dp at density 2 gives 3 pixels.
        return r.getDimensionPixelSize(resId);
    }

    /**
     * Base and parent base are both 1, so "25%" and "25%p" both yield 0.25f.
     */
    public final float readFractionResource(Context context, int resId) {
        Resources r = context.getResources();

        // Throws Resources.NotFoundException if the id is unknown or is not a fraction resource.
        return r.getFraction(resId, 1, 1);
    }

    /**
     * resolveRefs is true, so a resource that points to another resource is followed to its final
     * value before the float is read.
     */
    public final float readFloatResource(Context context, int resId) {
        // A fresh TypedValue on each call, so nothing carries over from an earlier read.
        final TypedValue tv = new TypedValue();
        final Resources r = context.getResources();

        // getFloat reinterprets the stored data bits as a float. Only float-typed resources give a
        // meaningful result.
        r.getValue(resId, tv, true);

        return tv.getFloat();
    }

    /**
     * Persists the limit as a decimal string, which the constructor later reads back with
     * Integer.parseInt.
     */
    public void setIssueLimit(int issueLimit) {
        this.issueLimit = issueLimit;

        preferenceStore.put(new PreferenceEntry("issueLimit", Integer.toString(issueLimit)));

    }

    /**
     * Plain assignment with no persistence.
     */
    public void setSingleRowOverviewScrubberEnabled(boolean singleRowOverviewScrubberEnabled) {
        this.singleRowOverviewScrubberEnabled = singleRowOverviewScrubberEnabled;
    }

    /**
     * The integer as read from its resource, with no unit conversion.
     */
    public int getNetworkRequestTimeoutLimit() {
        return networkRequestTimeoutLimit;
    }

    public void setIssueOverviewInitialBackgroundColor(int issueOverviewInitialBackgroundColor) {
        this.issueOverviewInitialBackgroundColor = issueOverviewInitialBackgroundColor;
    }

    /**
     * Returns the value it stored, allowing the call to be used as an expression.
     */
    public String setTermsNConditionsUrl(String termsNConditionsUrl) {
        this.termsNConditionsUrl = termsNConditionsUrl;
        return termsNConditionsUrl;
    }

    /**
     * A count taken unchanged from an integer resource.
     */
    public int getNumberOfIssuesSavedBeforeAutoDelete() {
        return numberOfIssuesSavedBeforeAutoDelete;
    }

    public void setIssuePreviewHtmlBackgroundColor(int issuePreviewHtmlBackgroundColor) {
        this.issuePreviewHtmlBackgroundColor = issuePreviewHtmlBackgroundColor;
    }

    /**
     * Plain assignment, lasting only for this instance.
     */
    public void setUserSettingsEnabled(boolean userSettingsEnabled) {
        this.userSettingsEnabled = userSettingsEnabled;
    }
}
