/*
 * An immutable value holding two button labels and two flags, with Kotlin data-class style
 * members. It has componentN accessors for destructuring, a copy method plus a bitmask-driven
 * default variant, and value-based equals, hashCode and toString over all four fields. Two
 * instances are equal exactly when their labels match through Equality.areEqual and both flags are
 * the same.
 */
package unnamed;

public final class EPaperCoverButtonData {
   public final String buttonText;
   public final String continueReadingButtonText;
   public final boolean isContinueReadingEnabled;
   public final boolean showContinueReading;
   public static final int DEFAULT_FLAGS = 0;

   public final String component1() {
      return this.buttonText;
   }

   public final String component2() {
      return this.continueReadingButtonText;
   }

   public final boolean component3() {
      return this.isContinueReadingEnabled;
   }

   public final boolean component4() {
      return this.showContinueReading;
   }

   public final EPaperCoverButtonData copy(String buttonText, String continueReadingButtonText, boolean isContinueReadingEnabled, boolean showContinueReading) {
      return new EPaperCoverButtonData(buttonText, continueReadingButtonText, isContinueReadingEnabled, showContinueReading);
   }

   /**
    * Each set bit in mask means the field is taken from data instead of from the argument: bit 1
    * is buttonText, 2 is continueReadingButtonText, 4 is isContinueReadingEnabled and 8 is
    * showContinueReading. A mask of 5 keeps buttonText and isContinueReadingEnabled from data and
    * takes the other two fields from the arguments.
    */
   public static EPaperCoverButtonData copy$default(EPaperCoverButtonData data, String buttonText, String continueReadingButtonText, boolean isContinueReadingEnabled, boolean showContinueReading, int mask, Object unused) {
      if ((mask & 1) != 0) {
         buttonText = data.buttonText;
      }

      if ((mask & 2) != 0) {
         continueReadingButtonText = data.continueReadingButtonText;
      }

      if ((mask & 4) != 0) {
         isContinueReadingEnabled = data.isContinueReadingEnabled;
      }

      if ((mask & 8) != 0) {
         showContinueReading = data.showContinueReading;
      }

      return data.copy(buttonText, continueReadingButtonText, isContinueReadingEnabled, showContinueReading);
   }

   @Override
   public String toString() {
      return "EPaperCoverButtonData(buttonText=" + this.buttonText + ", continueReadingButtonText=" + this.continueReadingButtonText + ", isContinueReadingEnabled=" + this.isContinueReadingEnabled + ", showContinueReading=" + this.showContinueReading + ')';
   }

   @Override
   public int hashCode() {
      // Calls hashCode directly on both labels, so both labels must be non-null when hashing.
      int result = this.buttonText.hashCode();
      // Folds the fields with a multiplier of 31 in the same field order that equals compares, so
      // equal instances always get the same hash.
      result = (result * 31 + this.continueReadingButtonText.hashCode()) * 31 + Boolean.hashCode(this.isContinueReadingEnabled);
      return (result * 31 + Boolean.hashCode(this.showContinueReading));
   }

   @Override
   public boolean equals(Object other) {
      // An identity match returns true at once, before any field is compared.
      if (this == other) {
         return true;
      } else if (!(other instanceof EPaperCoverButtonData)) {
         return false;
      } else {
         EPaperCoverButtonData otherData = (EPaperCoverButtonData) other;
         if (!Equality.areEqual(this.buttonText, otherData.buttonText)) {
            return false;
         } else if (!Equality.areEqual(this.continueReadingButtonText, otherData.continueReadingButtonText)) {
            return false;
         } else if (this.isContinueReadingEnabled != otherData.isContinueReadingEnabled) {
            return false;
         } else {
            return this.showContinueReading == otherData.showContinueReading;
         }
      }
   }

   public EPaperCoverButtonData(String buttonText, String continueReadingButtonText, boolean isContinueReadingEnabled, boolean showContinueReading) {
      this.buttonText = buttonText;
      this.continueReadingButtonText = continueReadingButtonText;
      this.isContinueReadingEnabled = isContinueReadingEnabled;
      this.showContinueReading = showContinueReading;
   }

   /**
    * Bits 4 and 8 of mask force the matching flag to false, whatever value was passed, while both
    * strings are always used as given; a mask of 12 gives two false flags.
    */
   public EPaperCoverButtonData(String buttonText, String continueReadingButtonText, boolean isContinueReadingEnabled, boolean showContinueReading, int mask, ConstructorMarker marker) {
      this(buttonText, continueReadingButtonText, (mask & 4) != 0 ? false : isContinueReadingEnabled, (mask & 8) != 0 ? false : showContinueReading);
   }
}
