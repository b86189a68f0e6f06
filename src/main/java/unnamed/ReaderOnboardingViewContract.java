/*
 * Calls the reader screen makes on its onboarding overlay, the named sections shown on it, the
 * bottom navigation and the download status card. The overlay tap is reported back through a
 * Kotlin callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The custom reader's onboarding overlay, bottom navigation and download cards (ReaderOnboardingView). */
public interface ReaderOnboardingViewContract {
   void bindViews();

   void setSectionVisibility(String section, boolean visible);

   void setOverlayVisible(boolean visible);

   void setOverlayElevated(boolean elevated);

   void hideAllSections();

   void setOnOverlayClick(Function0<Unit> callback);

   void setBottomNavVisible(boolean visible);

   void updateDownloadProgress(double progress);

   void hideDownloadStatus();

   void dismissDownloadStatus();
}
