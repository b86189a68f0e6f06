/*
 * Reports whether a string is non-empty and holds at least one digit; the static entry point
 * forwards to the shared Companion instance, which does the check.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DigitUtils {
   public static final DigitUtils.Companion INSTANCE = new DigitUtils.Companion((DefaultConstructorMarker)null);

   public static final boolean containsDigit(String text) {
      DigitUtils.Companion companion = INSTANCE;
      return companion.isValidDigitString(text);
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * An empty string gives false; a null string throws NullPointerException at length().
       */
      public final boolean isValidDigitString(String text) {
         boolean valid;
         if (text.length() > 0 && this.containsDigit(text)) {
            valid = true;
         } else {
            valid = false;
         }

         return valid;
      }

      public final boolean containsDigit(String text) {
         // Character.isDigit accepts any Unicode digit, not just 0 to 9; "ab3" gives true and
         // "abc" gives false.
         for (char character : text.toCharArray()) {
            if (Character.isDigit(character)) {
               return true;
            }
         }
         return false;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
