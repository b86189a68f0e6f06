/*
 * Collects the app version, OS release, manufacturer, model and display-locale tag into a map
 * under fixed string keys. Any null Build field is replaced by "Unknown", and getManufacturer
 * applies the same fallback to the manufacturer on its own.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DeviceInfoProvider {
   public final Map getDeviceInfo(Context context) {
      Pair appVersion = ErrorPairFactory.of("vwo_av", AppInfo.INSTANCE.getVersion(context));
      String release = Build.VERSION.RELEASE;
      Pair osVersion = ErrorPairFactory.of("vwo_osv", release == null ? "Unknown" : release);
      String manufacturer = Build.MANUFACTURER;
      Pair deviceManufacturer = ErrorPairFactory.of("vwo_mfr", manufacturer == null ? "Unknown" : manufacturer);
      String model = Build.MODEL;
      return MapsKt.l(appVersion, osVersion, deviceManufacturer, ErrorPairFactory.of("vwo_dm", model != null ? model : "Unknown"),
            ErrorPairFactory.of("vwo_loc", this.getLocaleTag()));
   }

   public final String getLocaleTag() {
      // Uses the DISPLAY locale category and renders it as a BCP 47 language tag, for example
      // "en-US".
      return Locale.getDefault(Locale.Category.DISPLAY).toLanguageTag();
   }

   public final String getManufacturer() {
      String manufacturer = Build.MANUFACTURER;
      return manufacturer == null ? "Unknown" : manufacturer;
   }
}
