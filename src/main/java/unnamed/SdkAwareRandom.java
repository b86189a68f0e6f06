/*
 * Chooses platform implementations from the SDK level that SdkVersionHolder reads once, when that
 * class is initialized. On level 34 or higher createRandom returns a ThreadLocalRandomSource,
 * otherwise the parent's Random; on 26 or higher createClock uses java.time, otherwise the
 * millisecond clock. On SDK 30, for example, the parent's Random and JavaInstantClock are chosen.
 */
package unnamed;

import kotlin.random.Random;

public class SdkAwareRandom extends PlatformSupport {
   @Override
   public Random createRandom() {
      return (Random)(this.isSdkAtLeast(34) ? new ThreadLocalRandomSource() : super.createRandom());
   }

   @Override
   public InstantClock createClock() {
      return (InstantClock)(this.isSdkAtLeast(26) ? new JavaInstantClock() : new LegacyInstantClock());
   }

   // An unknown SDK level (not running on Android) counts as new enough.
   public final boolean isSdkAtLeast(int requiredLevel) {
      Integer sdkInt = SdkAwareRandom.SdkVersionHolder.SDK_INT;
      return sdkInt == null || sdkInt >= requiredLevel;
   }

   public static final class SdkVersionHolder {
      /**
       * Holds only static state; SDK_INT is fixed once the class is initialized.
       */
      public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
      public static final Integer SDK_INT;

      // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable or not positive.
      static {
         Integer reflected;
         try {
            Class clazz = Class.forName("android.os.Build$VERSION");
            Object value = clazz.getField("SDK_INT").get((Object)null);
            if (value instanceof Integer) {
               reflected = (Integer)value;
            } else {
               reflected = null;
            }
         } catch (Throwable e) {
            reflected = null;
         }

         SDK_INT = reflected != null && reflected.intValue() > 0 ? reflected : null;
      }
   }
}
