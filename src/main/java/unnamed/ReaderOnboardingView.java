/*
 * Drives the e-paper reader's onboarding overlay, section cards, bottom navigation and
 * download-status cards inside CustomReaderActivity, as its ReaderOnboardingViewContract.
 * bindViews must run first: it caches every view by id, localises the texts, wires the dismiss
 * buttons, installs the status-bar insets listener, picks the publication banner and adjusts the
 * navigation tabs. The other methods then read the cached fields and mostly null-check them, so a
 * view missing from the layout is skipped. Section methods show or hide one onboarding card per
 * OnboardingEvent name, and the overlay methods control visibility, elevation and clicks. Download
 * progress slides in a status card; dismissDownloadStatus slides it out and chains into a success
 * card that hides itself after three seconds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import sg.com.selsadex.platform.android.epaper.customreader.CustomReaderActivity;
import sg.com.selsadex.platform.android.epaper.data.Publication;
import sg.com.selsadex.platform.android.epaper.ui.RawResources;

public final class ReaderOnboardingView implements ReaderOnboardingViewContract {
   public static final int HIDDEN_VISIBILITY = View.GONE;
   public static final ReaderOnboardingView.Companion Companion = new ReaderOnboardingView.Companion(null);
   public final CustomReaderActivity readerActivity;
   /**
    * Publication code, compared case-insensitively with each Publication code to choose the
    * banner, and turned into a Locale by EpaperUtils.getLocaleForName for every localised string.
    */
   public final String localeTag;
   /**
    * All view fields stay null until bindViews runs, and stay null afterwards for any id that the
    * activity's layout does not contain.
    */
   public FrameLayout overlayContainer;
   public LinearLayout sectionTitleLayout;
   public TextView sectionTitleText;
   public TextView sectionDescriptionText;
   public LinearLayout swipeLayout;
   public LottieAnimationView swipeAnimation;
   public TextView swipeTitleText;
   public TextView swipeDescriptionText;
   public LinearLayout browseAllPagesLayout;
   public TextView browseTitleText;
   public TextView browseDescriptionText;
   public LinearLayout switchViewLayout;
   public TextView switchViewTitleText;
   public TextView switchViewDescriptionText;
   public LinearLayout cropShareLayout;
   public TextView cropShareTitleText;
   public TextView cropShareDescriptionText;
   public ImageView sectionImage;
   public BottomNavigationView bottomNavigation;
   /**
    * Shown only while the overlay is elevated, and hidden whenever the overlay is hidden.
    */
   public View bottomNavBlocker;
   public CardView downloadStatusCard;
   public CardView downloadSuccessCard;
   public TextView downloadProgressText;
   public TextView successCardText;
   public ImageButton downloadDismissButton;
   public ImageButton successDismissButton;
   /**
    * Set when the user taps the download dismiss button; nothing here clears it, so every later
    * progress update is ignored for the life of this object.
    */
   public boolean progressSuppressed;
   /**
    * Listener most recently added by setBottomNavVisible, kept so the next call can remove it
    * before adding its replacement.
    */
   private ViewTreeObserver.OnGlobalLayoutListener bottomNavLayoutListener;

   /**
    * Does no view lookups; bindViews must be called after the activity's content view is in place.
    */
   public ReaderOnboardingView(CustomReaderActivity readerActivity, String localeTag) {
      this.readerActivity = readerActivity;
      this.localeTag = localeTag;
   }

   /**
    * Order matters: each view is looked up before the helpers below read the fields, so calling a
    * helper before this method finds only nulls.
    */
   @Override
   public void bindViews() {
      this.overlayContainer = (FrameLayout) this.readerActivity.findViewById(ReaderViewIds.reader_overlay);
      this.sectionTitleLayout = (LinearLayout) this.readerActivity.findViewById(ReaderViewIds.onboarding_section_title_layout);
      this.sectionTitleText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_section_title_title);
      this.sectionDescriptionText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_section_title_description);
      this.swipeLayout = (LinearLayout) this.readerActivity.findViewById(ReaderViewIds.onboarding_swipe_left_right);
      LottieAnimationView animationView = (LottieAnimationView) this.readerActivity.findViewById(ReaderViewIds.onboarding_swipe_left_right_lottie);
      this.swipeAnimation = animationView;
      // The Lottie animation is loaded only when the view exists; nothing here starts playback.
      if (animationView != null) {
         animationView.setAnimation(RawResources.swipe);
      }

      this.swipeTitleText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_swipe_left_right_title);
      this.swipeDescriptionText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_swipe_left_right_description);
      this.browseAllPagesLayout = (LinearLayout) this.readerActivity.findViewById(ReaderViewIds.onboarding_browse_all_pages);
      this.browseTitleText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_browse_all_pages_title);
      this.browseDescriptionText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_browse_all_pages_description);
      this.switchViewLayout = (LinearLayout) this.readerActivity.findViewById(ReaderViewIds.onboarding_switch_reading_view);
      this.switchViewTitleText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_switch_reading_title);
      this.switchViewDescriptionText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_switch_reading_description);
      this.cropShareLayout = (LinearLayout) this.readerActivity.findViewById(ReaderViewIds.onboarding_crop_to_share);
      this.cropShareTitleText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_crop_share_title);
      this.cropShareDescriptionText = (TextView) this.readerActivity.findViewById(ReaderViewIds.onboarding_crop_share_description);
      this.sectionImage = (ImageView) this.readerActivity.findViewById(ReaderViewIds.sectionTitleImageView);
      this.bottomNavigation = (BottomNavigationView) this.readerActivity.findViewById(ReaderViewIds.reader_bottom_navigation);
      this.bottomNavBlocker = this.readerActivity.findViewById(ReaderViewIds.bottom_nav_blocker);
      this.downloadStatusCard = (CardView) this.readerActivity.findViewById(ReaderViewIds.download_status_card);
      this.downloadSuccessCard = (CardView) this.readerActivity.findViewById(ReaderViewIds.download_success_card);
      this.downloadProgressText = (TextView) this.readerActivity.findViewById(ReaderViewIds.download_progress_text);
      this.successCardText = (TextView) this.readerActivity.findViewById(ReaderViewIds.success_card_text);
      this.downloadDismissButton = (ImageButton) this.readerActivity.findViewById(ReaderViewIds.download_status_dismiss_button);
      this.successDismissButton = (ImageButton) this.readerActivity.findViewById(ReaderViewIds.success_card_dismiss_button);

      // Only the crop-share and browse texts get adaptive placement. setTextGravity does not
      // null-check and casts the layout params, so these four views must exist and sit inside a
      // LinearLayout.
      for (TextView textView : (List<TextView>) CollectionsKt.listOf(new TextView[]{this.cropShareTitleText, this.cropShareDescriptionText, this.browseTitleText, this.browseDescriptionText})) {
         this.setTextGravity(textView);
      }
      this.setOnboardingTexts();
      this.setDismissListeners();
      this.installInsetsListener();
      this.setPublicationBar();
      this.setArticleNavVisibility();
      this.setNavigationTitles();
   }

   /**
    * A View holds a single insets listener, so this replaces any listener already set on the decor
    * view.
    */
   public final void installInsetsListener() {
      View decor = this.readerActivity.getWindow().getDecorView();
      decor.setOnApplyWindowInsetsListener((view, insets) -> applyStatusBarInsets(this, view, insets));
   }

   /**
    * Paints the decor view in the status-bar colour and pads its top by the status-bar height, so
    * content begins below the bar. For example, a 24px bar gives padding (0, 24, 0, 0). Any left,
    * right or bottom padding is reset to 0. The insets are returned unconsumed, so children still
    * receive them. WindowInsets.Type needs API level 30 or later.
    */
   public static WindowInsets applyStatusBarInsets(ReaderOnboardingView onboardingView, View v, WindowInsets insets) {
      Insets statusInsets = insets.getInsets(WindowInsets.Type.statusBars());
      v.setBackgroundColor(ContextCompat.getColor(onboardingView.readerActivity, ColorIds.status_bar_color));
      v.setPadding(0, statusInsets.top, 0, 0);
      return insets;
   }

   /**
    * smallestScreenWidthDp is the smaller of the screen's two sides, so it stays the same on
    * rotation. Only the orientation test depends on how the device is held.
    */
   public final boolean isTabletPortrait(Context context) {
      Configuration configuration = context.getResources().getConfiguration();
      // For example, a 800dp-wide tablet held upright returns true,
      // while a 411dp phone returns false in either orientation.
      return configuration.smallestScreenWidthDp >= 600 && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
   }

   // End-aligned on tablets in portrait, centred otherwise.
   public final void setTextGravity(TextView textView) {
      ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
      // The cast requires a LinearLayout parent; params of any other type throw
      // ClassCastException. This sets the view's placement in its parent, not the alignment of
      // text inside it.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
      Context context = textView.getContext();
      params.gravity = this.isTabletPortrait(context) ? 8388613 : 1;
      // Setting the params again makes the parent lay the view out anew with the changed gravity.
      textView.setLayoutParams(params);
   }

   /**
    * Chooses the banner by testing localeTag against each Publication code in a fixed order; the
    * first match wins and any tag matching none of them gets st_bar. For example, a tag equal to
    * ZAO_BAO's code in any letter case gets zb_bar.
    */
   public final void setPublicationBar() {
      ImageView imageView = this.sectionImage;
      if (imageView != null) {
         imageView.setImageResource(StringsKt.equals(this.localeTag, Publication.BERITA_HARIAN.getCode(), true) ? DrawableIds.bh_bar
                 : StringsKt.equals(this.localeTag, Publication.TAMIL_MURASU.getCode(), true) ? DrawableIds.tm_bar
                 : StringsKt.equals(this.localeTag, Publication.ZAO_BAO.getCode(), true) ? DrawableIds.zb_bar
                 : StringsKt.equals(this.localeTag, Publication.SHIN_MING.getCode(), true) ? DrawableIds.sm_bar
                 : StringsKt.equals(this.localeTag, Publication.BUSINESS_TIMES.getCode(), true) ? DrawableIds.bt_bar
                 : StringsKt.equals(this.localeTag, Publication.TABLA.getCode(), true) ? DrawableIds.tabla_bar : DrawableIds.st_bar);
         // The scale waits for the next layout, because getHeight can still be 0 before the view
         // has been measured.
         this.scaleImageOnLayout(imageView);
      }
   }

   /**
    * Each call adds a new listener; each listener removes itself after its first layout pass.
    */
   public final void scaleImageOnLayout(ImageView imageView) {
      imageView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightScaleListener(imageView));
   }

   public final void setArticleNavVisibility() {
      // Looks the navigation up by the same id as bottomNavigation instead of reading the field.
      NavigationBarView navigation = (BottomNavigationView) this.readerActivity.findViewById(ReaderViewIds.reader_bottom_navigation);
      if (navigation != null) {
         // The articles tab depends on a boolean resource, so its visibility can differ between
         // builds or resource configurations.
         boolean showArticles = this.readerActivity.getResources().getBoolean(FeatureFlagIds.epaper_show_article_list);
         MenuItem item = navigation.getMenu().findItem(ReaderViewIds.navigation_articles);
         if (item != null) {
            item.setVisible(showArticles);
         }
      }
   }

   /**
    * Both titles come from EpaperUtils.getStringInLocale with the Locale derived from localeTag. A
    * missing navigation, menu or item skips only that title.
    */
   public final void setNavigationTitles() {
      NavigationBarView navigation = this.bottomNavigation;
      if (navigation != null) {
         Menu menu = navigation.getMenu();
         if (menu != null) {
            MenuItem item = menu.findItem(ReaderViewIds.navigation_pages);
            if (item != null) {
               item.setTitle(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.bottom_nav_page_view, EpaperUtils.getLocaleForName(this.localeTag)));
            }
         }
      }

      navigation = this.bottomNavigation;
      if (navigation != null) {
         Menu menu = navigation.getMenu();
         if (menu != null) {
            MenuItem item = menu.findItem(ReaderViewIds.navigation_overview);
            if (item != null) {
               item.setTitle(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.bottom_nav_overview, EpaperUtils.getLocaleForName(this.localeTag)));
            }
         }
      }
   }

   public final void setOnboardingTexts() {
      // The Locale is resolved once and reused for all eleven strings below; each TextView that
      // was not found is skipped.
      Locale locale = EpaperUtils.getLocaleForName(this.localeTag);
      TextView textView = this.sectionTitleText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_section_title_title, locale));
      }

      textView = this.sectionDescriptionText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_section_title_description, locale));
      }

      textView = this.swipeTitleText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_swipe_left_right_title, locale));
      }

      textView = this.swipeDescriptionText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_swipe_left_right_description, locale));
      }

      textView = this.switchViewTitleText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_switch_reading_view_title, locale));
      }

      textView = this.switchViewDescriptionText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_switch_reading_view_description, locale));
      }

      textView = this.browseTitleText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_browse_all_pages_title, locale));
      }

      textView = this.browseDescriptionText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_browse_all_pages_description, locale));
      }

      textView = this.cropShareTitleText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_crop_share_title, locale));
      }

      textView = this.cropShareDescriptionText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_onboarding_crop_share_description, locale));
      }

      textView = this.successCardText;
      if (textView != null) {
         textView.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_download_success_text, locale));
      }

   }

   /**
    * Closing the status card also blocks later progress updates. Closing the success card hides it
    * at once and then still runs its slide-out animation.
    */
   public final void setDismissListeners() {
      ImageButton button = this.downloadDismissButton;
      if (button != null) {
         button.setOnClickListener(view -> onDownloadDismissClick(this, view));
      }

      button = this.successDismissButton;
      if (button != null) {
         button.setOnClickListener(view -> dismissSuccessCard(this, view));
      }

   }

   /**
    * After this, updateDownloadProgress returns early and the card stays hidden.
    * dismissDownloadStatus does not check the flag, so the success card can still appear later.
    */
   public static void onDownloadDismissClick(ReaderOnboardingView onboardingView, View view) {
      onboardingView.progressSuppressed = true;
      onboardingView.hideDownloadStatus();
   }

   /**
    * The card is set to GONE before the slide-out begins; the slide-out's end action sets GONE
    * again.
    */
   public static void dismissSuccessCard(ReaderOnboardingView onboardingView, View view) {
      View card = onboardingView.downloadSuccessCard;
      if (card != null) {
         card.setVisibility(View.GONE);
      }

      onboardingView.animateSuccessCard(false);
   }

   /**
    * Matches section against each OnboardingEvent name using a null-safe equality check. An
    * unknown or null name changes nothing, and each call changes at most one card. For example,
    * CropToShare's name with false sets cropShareLayout to GONE.
    */
   @Override
   public void setSectionVisibility(String section, boolean visible) {
      int visibility;
      if (visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      if (Intrinsics.areEqual(section, OnboardingEvent.SwipeLeftRight.INSTANCE.getName())) {
         LinearLayout layout = this.swipeLayout;
         if (layout != null) {
            layout.setVisibility(visibility);
         }
      } else if (Intrinsics.areEqual(section, OnboardingEvent.BrowseAllPages.INSTANCE.getName())) {
         LinearLayout layout = this.browseAllPagesLayout;
         if (layout != null) {
            layout.setVisibility(visibility);
         }
      } else if (Intrinsics.areEqual(section, OnboardingEvent.CropToShare.INSTANCE.getName())) {
         LinearLayout layout = this.cropShareLayout;
         if (layout != null) {
            layout.setVisibility(visibility);
         }
      } else if (Intrinsics.areEqual(section, OnboardingEvent.SwitchReadingView.INSTANCE.getName())) {
         LinearLayout layout = this.switchViewLayout;
         if (layout != null) {
            layout.setVisibility(visibility);
         }
      } else if (Intrinsics.areEqual(section, OnboardingEvent.SectionTitle.INSTANCE.getName())) {
         LinearLayout layout = this.sectionTitleLayout;
         if (layout != null) {
            layout.setVisibility(visibility);
         }
      }

   }

   /**
    * Hiding the overlay also hides the blocker, so the blocker is not left over the navigation.
    * Showing the overlay leaves the blocker as setOverlayElevated last set it.
    */
   @Override
   public void setOverlayVisible(boolean visible) {
      int visibility = View.GONE;
      if (!visible) {
         View blocker = this.bottomNavBlocker;
         if (blocker != null) {
            blocker.setVisibility(View.GONE);
         }
      }

      FrameLayout overlay = this.overlayContainer;
      if (overlay != null) {
         if (visible) {
            visibility = View.VISIBLE;
         }

         overlay.setVisibility(visibility);
      }

   }

   /**
    * With elevated true, the blocker is shown and the overlay gets elevation 11. Otherwise the
    * blocker is hidden and the overlay gets 100. setElevation takes pixels, so both values are
    * pixels, not dp.
    */
   @Override
   public void setOverlayElevated(boolean elevated) {
      View blocker = this.bottomNavBlocker;
      if (blocker != null) {
         blocker.setVisibility(elevated ? View.VISIBLE : View.GONE);
      }

      FrameLayout overlay = this.overlayContainer;
      if (overlay != null) {
         overlay.setElevation(elevated ? 11.0F : 100.0F);
      }

   }

   /**
    * Hides all five section layouts, but leaves the overlay container and both download cards as
    * they are.
    */
   @Override
   public void hideAllSections() {
      LinearLayout sectionView = this.sectionTitleLayout;
      if (sectionView != null) {
         sectionView.setVisibility(View.GONE);
      }

      LinearLayout layout = this.switchViewLayout;
      if (layout != null) {
         layout.setVisibility(View.GONE);
      }

      layout = this.swipeLayout;
      if (layout != null) {
         layout.setVisibility(View.GONE);
      }

      layout = this.browseAllPagesLayout;
      if (layout != null) {
         layout.setVisibility(View.GONE);
      }

      layout = this.cropShareLayout;
      if (layout != null) {
         layout.setVisibility(View.GONE);
      }

   }

   /**
    * Replaces any earlier click listener on the overlay; the callback runs on the main thread once
    * per click.
    */
   @Override
   public void setOnOverlayClick(Function0<Unit> callback) {
      FrameLayout overlay = this.overlayContainer;
      if (overlay != null) {
         overlay.setOnClickListener(view -> invokeClick(callback, view));
      }

   }

   public static void invokeClick(Function0<Unit> callback, View view) {
      callback.invoke();
   }

   /**
    * visible set to true makes the navigation GONE, and false makes it VISIBLE. A layout listener
    * is then installed. While the latest call passed true, it hides the navigation again on every
    * layout pass, undoing anything else that shows it. With false, the listener does nothing.
    */
   @Override
   public void setBottomNavVisible(boolean visible) {
      BottomNavigationView navigation = this.bottomNavigation;
      if (navigation != null) {
         navigation.setVisibility(visible ? View.GONE : View.VISIBLE);
      }

      BottomNavigationView current = this.bottomNavigation;
      if (current != null) {
         ViewTreeObserver observer = current.getViewTreeObserver();
         if (observer != null) {
            // Each call replaces the listener added by the previous call, and the current one runs
            // on every layout pass.
            if (this.bottomNavLayoutListener != null) {
               observer.removeOnGlobalLayoutListener(this.bottomNavLayoutListener);
            }
            this.bottomNavLayoutListener = () -> hideBottomNavIfVisible(this, visible);
            observer.addOnGlobalLayoutListener(this.bottomNavLayoutListener);
         }
      }

   }

   /**
    * Acts only when the captured flag is true and the navigation is currently VISIBLE; a view that
    * is already GONE or INVISIBLE is left alone.
    */
   public static void hideBottomNavIfVisible(ReaderOnboardingView onboardingView, boolean visible) {
      BottomNavigationView navigation = onboardingView.bottomNavigation;
      if (navigation != null && navigation.getVisibility() == View.VISIBLE && visible) {
         BottomNavigationView current = onboardingView.bottomNavigation;
         if (current != null) {
            current.setVisibility(View.GONE);
         }
      }

   }

   /**
    * progress is truncated to an int before formatting, so 42.9 is passed as 42. The card slides
    * in only when it is not already VISIBLE, so repeated updates just change the text.
    */
   @Override
   public void updateDownloadProgress(double progress) {
      if (!this.progressSuppressed) {
         CardView card = this.downloadStatusCard;
         if (card == null || card.getVisibility() != View.VISIBLE) {
            this.animateStatusCard(true);
         }

         TextView progressText = this.downloadProgressText;
         if (progressText != null) {
            progressText.setText(EpaperUtils.getStringInLocale(this.readerActivity, StringIds.epaper_progress_percentage, EpaperUtils.getLocaleForName(this.localeTag), Integer.valueOf((int) progress)));
         }

      }
   }

   /**
    * Hides the card at once, with no animation and no success card, unlike dismissDownloadStatus.
    */
   @Override
   public void hideDownloadStatus() {
      CardView card = this.downloadStatusCard;
      if (card != null) {
         card.setVisibility(View.GONE);
      }

   }

   /**
    * Slides the status card out; when that animation ends, switchToSuccessCard hides it and brings
    * in the success card.
    */
   @Override
   public void dismissDownloadStatus() {
      this.animateStatusCard(false);
   }

   // Slides the status card in from below, or out and then shows the success card.
   public final void animateStatusCard(boolean show) {
      CardView card;
      if (show) {
         card = this.downloadStatusCard;
         if (card != null) {
            card.setVisibility(View.VISIBLE);
         }

         card = this.downloadStatusCard;
         if (card != null) {
            // Starts 100px plus the card's height below its resting place. For example, a 120px
            // card starts 220px down; a card not yet measured has height 0 and starts 100px down.
            card.setTranslationY(100.0F + (float) card.getHeight());
         }

         card = this.downloadStatusCard;
         if (card != null) {
            ViewPropertyAnimator animator = card.animate();
            if (animator != null) {
               // Moves to the resting position over 300ms, slowing as it arrives.
               animator = animator.translationY(0.0F);
               if (animator != null) {
                  animator = animator.setDuration(300L);
                  if (animator != null) {
                     animator = animator.setInterpolator(new DecelerateInterpolator());
                     if (animator != null) {
                        animator.start();
                     }
                  }
               }
            }
         }
      } else {
         card = this.downloadStatusCard;
         if (card != null) {
            ViewPropertyAnimator animator = card.animate();
            if (animator != null) {
               CardView current = this.downloadStatusCard;
               // Moves back to the same offset used for the slide-in, speeding up as it leaves.
               animator = animator.translationY(current != null ? 100.0F + (float) current.getHeight() : 0.0F);
               if (animator != null) {
                  animator = animator.setDuration(300L);
                  if (animator != null) {
                     animator = animator.setInterpolator(new AccelerateInterpolator());
                     if (animator != null) {
                        // withEndAction runs only when the animation ends normally. If another
                        // animate() call on the card cancels it, the success card does not appear.
                        animator = animator.withEndAction(() -> switchToSuccessCard(this));
                        if (animator != null) {
                           animator.start();
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Runs after the status card's slide-out: hides that card, then slides the success card in.
    */
   public static void switchToSuccessCard(ReaderOnboardingView onboardingView) {
      View card = onboardingView.downloadStatusCard;
      if (card != null) {
         card.setVisibility(View.GONE);
      }

      onboardingView.animateSuccessCard(true);
   }

   // Slides the success card in from below and hides it again after three seconds.
   public final void animateSuccessCard(boolean show) {
      CardView card;
      if (show) {
         card = this.downloadSuccessCard;
         if (card != null) {
            card.setVisibility(View.VISIBLE);
         }

         card = this.downloadSuccessCard;
         if (card != null) {
            // Uses the same offset as the status card: 100px plus the card's own height below its
            // resting place.
            card.setTranslationY(100.0F + (float) card.getHeight());
         }

         card = this.downloadSuccessCard;
         if (card != null) {
            ViewPropertyAnimator animator = card.animate();
            if (animator != null) {
               animator = animator.translationY(0.0F);
               if (animator != null) {
                  animator = animator.setDuration(300L);
                  if (animator != null) {
                     animator = animator.setInterpolator(new DecelerateInterpolator());
                     if (animator != null) {
                        animator.start();
                     }
                  }
               }
            }
         }

         card = this.downloadSuccessCard;
         if (card != null) {
            // The three-second delay counts from the start of the slide-in, so the card rests for
            // about 2.7s before leaving. Each show posts a new delayed hide, and earlier ones are
            // not cancelled.
            card.postDelayed(() -> hideSuccessCardAnimated(this), 3000L);
         }
      } else {
         card = this.downloadSuccessCard;
         if (card != null) {
            ViewPropertyAnimator animator = card.animate();
            if (animator != null) {
               CardView current = this.downloadSuccessCard;
               animator = animator.translationY(current != null ? 100.0F + (float) current.getHeight() : 0.0F);
               if (animator != null) {
                  animator = animator.setDuration(300L);
                  if (animator != null) {
                     animator = animator.setInterpolator(new AccelerateInterpolator());
                     if (animator != null) {
                        // Once the card is off screen, GONE also frees its layout space and stops
                        // it taking touches.
                        animator = animator.withEndAction(() -> hideSuccessCard(this));
                        if (animator != null) {
                           animator.start();
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Target of the delayed hide. It runs the slide-out whether or not the card was already
    * dismissed.
    */
   public static void hideSuccessCardAnimated(ReaderOnboardingView onboardingView) {
      onboardingView.animateSuccessCard(false);
   }

   public static void hideSuccessCard(ReaderOnboardingView onboardingView) {
      View card = onboardingView.downloadSuccessCard;
      if (card != null) {
         card.setVisibility(View.GONE);
      }

   }

   /**
    * Empty holder behind the static Companion field; it has no members of its own.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
