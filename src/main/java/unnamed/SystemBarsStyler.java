/*
 * Sets up edge-to-edge system bars: content is laid out behind them, each bar takes the color its
 * style gives for its mode flag, and the icon appearance follows the same flags.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.annotation.DoNotInline;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public abstract class SystemBarsStyler extends SystemBarsStylerBase {
   @Override
   @DoNotInline
   public void applyStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsInMode, boolean navigationBarIsInMode) {
      WindowCompat.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(statusBarStyle.getColor(statusBarIsInMode));
      window.setNavigationBarColor(navigationBarStyle.getColor(navigationBarIsInMode));
      window.setStatusBarContrastEnforced(false);
      // Navigation bar contrast is enforced only when the style's scrim color is 0; the status bar
      // never gets it.
      window.setNavigationBarContrastEnforced(navigationBarStyle.getScrimColor() == 0);

      WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
      // The flag is inverted: true asks for the non-light appearance, false for the light one.
      controller.setAppearanceLightStatusBars(statusBarIsInMode ^ true);
      controller.setAppearanceLightNavigationBars(navigationBarIsInMode ^ true);
   }
}
