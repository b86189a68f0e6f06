/*
 * Parses text into unsigned 32-bit and 64-bit values held in Java int and long, and formats an
 * unsigned int in a given radix. The byte and short parsers run the int parser first and then
 * reject anything above 255 or 65535. Each OrNull variant returns null when the text is empty, has
 * a sign other than a leading '+', has a bad digit or overflows. The variants without OrNull unbox
 * a success, or else pass the text to NumberFormatter.invalidNumber. The variants without a radix
 * use radix 10.
 */
package unnamed;

public abstract class UnsignedParsingKt {
   public static final String toUnsignedStringRadix(int value, int radix) {
      // The mask widens the int's bits as unsigned, so -1 reaches the formatter as 4294967295L
      // rather than a negative long.
      return UnsignedStrings.ulongToString(value & 0xffffffffL, Radix.checkRadix(radix));
   }

   public static final byte parseUByte(String text) {
      UnsignedByte parsed = parseUByteOrNull(text);
      if (parsed != null) {
         return parsed.unbox();
      }
      NumberFormatter.invalidNumber(text);
      NothingValue.raise();
      return 0;
   }

   public static final UnsignedByte parseUByteOrNull(String text) {
      return parseUByteOrNullRadix(text, 10);
   }

   public static final UnsignedByte parseUByteOrNullRadix(String text, int radix) {
      UnsignedInt parsed = parseUIntOrNullRadix(text, radix);
      if (parsed != null) {
         int value = parsed.unbox();
         // Range check in unsigned order. For example, "256" parses to 256, which is above 255, so
         // the result is null.
         if (Integer.compareUnsigned(value, UnsignedInt.from(255)) > 0) {
            return null;
         }
         // The narrowing cast keeps the low 8 bits, so "255" is stored as the signed byte -1.
         return UnsignedByte.box(UnsignedByte.from((byte) value));
      }
      return null;
   }

   public static final int parseUInt(String text) {
      UnsignedInt parsed = parseUIntOrNull(text);
      if (parsed != null) {
         return parsed.unbox();
      }
      NumberFormatter.invalidNumber(text);
      NothingValue.raise();
      return 0;
   }

   public static final UnsignedInt parseUIntOrNull(String text) {
      return parseUIntOrNullRadix(text, 10);
   }

   public static final UnsignedInt parseUIntOrNullRadix(String text, int radix) {
      Radix.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      }
      int result = 0;
      char first = text.charAt(0);
      int index;
      // A leading character below '0' may only be a '+' sign followed by digits.
      if (Checks.compare(first, 48) < 0) {
         index = 1;
         if (length == 1 || first != '+') {
            return null;
         }
      } else {
         index = 0;
      }
      int unsignedRadix = UnsignedInt.from(radix);
      // Overflow guard: starts at the max value divided by 36 and is refined for the actual radix on first need.
      int limitBeforeMultiply = 119304647;
      for (; index < length; index++) {
         int digit = Radix.digitOf(text.charAt(index), radix);
         if (digit < 0) {
            return null;
         }
         // Checked before multiplying, so result * radix cannot wrap. The limit is refined only
         // once; once refined, exceeding it means overflow.
         if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
            if (limitBeforeMultiply != 119304647) {
               return null;
            }
            // Integer.divideUnsigned(-1, radix) is 4294967295 / radix. For radix 10 that is
            // 429496729. For "4294967295", the ninth digit makes result 429496729, which passes
            // the first limit, so the limit is refined to 429496729 and result equals it, so
            // parsing continues.
            limitBeforeMultiply = Integer.divideUnsigned(-1, unsignedRadix);
            if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
               return null;
            }
         }
         int multiplied = UnsignedInt.from(result * unsignedRadix);
         result = UnsignedInt.from(UnsignedInt.from(digit) + multiplied);
         // Unsigned wrap check for adding the digit. For example, with 4294967290 plus digit 6,
         // the sum wraps to 0, which is below the multiplied value, so "4294967296" gives null,
         // while the digit 5 gives the maximum 4294967295.
         if (Integer.compareUnsigned(result, multiplied) < 0) {
            return null;
         }
      }
      return UnsignedInt.box(result);
   }

   public static final long parseULong(String text) {
      UnsignedLong parsed = parseULongOrNull(text);
      if (parsed != null) {
         return parsed.unbox();
      }
      NumberFormatter.invalidNumber(text);
      NothingValue.raise();
      return 0L;
   }

   public static final UnsignedLong parseULongOrNull(String text) {
      return parseULongOrNullRadix(text, 10);
   }

   /**
    * Works like the 32-bit parser, with long arithmetic and Long's unsigned compare and divide.
    */
   public static final UnsignedLong parseULongOrNullRadix(String text, int radix) {
      Radix.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      }
      int index = 0;
      char first = text.charAt(0);
      // A leading character below '0' may only be a '+' sign followed by digits.
      if (Checks.compare(first, 48) < 0) {
         index = 1;
         if (length == 1 || first != '+') {
            return null;
         }
      }
      long unsignedRadix = UnsignedLong.from(radix);
      long result = 0L;
      // Overflow guard: starts at the max value divided by 36 and is refined for the actual radix on first need.
      long limitBeforeMultiply = 512409557603043100L;
      for (; index < length; index++) {
         int digit = Radix.digitOf(text.charAt(index), radix);
         if (digit < 0) {
            return null;
         }
         if (Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
            if (limitBeforeMultiply != 512409557603043100L) {
               return null;
            }
            // For radix 10 this gives 18446744073709551615 / 10 = 1844674407370955161, the largest
            // result that can still be multiplied by 10 without wrapping.
            limitBeforeMultiply = Long.divideUnsigned(-1L, unsignedRadix);
            if (Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
               return null;
            }
         }
         long multiplied = UnsignedLong.from(result * unsignedRadix);
         // The digit is masked to its low 32 bits before the add, so it joins the sum as a
         // non-negative long.
         result = UnsignedLong.from(UnsignedLong.from(UnsignedInt.from(digit) & 0xffffffffL) + multiplied);
         // The sum is below the multiplied value only when adding the digit wrapped past the
         // 64-bit maximum.
         if (Long.compareUnsigned(result, multiplied) < 0) {
            return null;
         }
      }
      return UnsignedLong.box(result);
   }

   public static final short parseUShort(String text) {
      UnsignedShort parsed = parseUShortOrNull(text);
      if (parsed != null) {
         return parsed.unbox();
      }
      NumberFormatter.invalidNumber(text);
      NothingValue.raise();
      return 0;
   }

   public static final UnsignedShort parseUShortOrNull(String text) {
      return parseUShortOrNullRadix(text, 10);
   }

   public static final UnsignedShort parseUShortOrNullRadix(String text, int radix) {
      UnsignedInt parsed = parseUIntOrNullRadix(text, radix);
      if (parsed != null) {
         int value = parsed.unbox();
         // Rejects any value above 65535. For example, "65536" gives null, and "65535" is stored
         // by the cast below as the signed short -1.
         if (Integer.compareUnsigned(value, UnsignedInt.from(65535)) > 0) {
            return null;
         }
         return UnsignedShort.box(UnsignedShort.from((short) value));
      }
      return null;
   }
}
