/*
 * Parses strings into Integer or Long values in a chosen radix, returning null rather than
 * throwing for empty, malformed or out-of-range text. Each WithRadix method does the work, and
 * toIntOrNull and toLongOrNull call it with radix 10. invalidNumber is the throwing counterpart,
 * with the offending text in its message.
 */
package unnamed;

public abstract class NumberFormatter extends StringConversionsBase {

    public static final Void invalidNumber(String str) {
        throw new NumberFormatException("Invalid number format: '" + str + '\'');
    }

    public static Integer toIntOrNull(String str) {
        return toIntOrNullWithRadix(str, 10);
    }

    // The value is accumulated as a negative number so that Integer.MIN_VALUE can be represented.
    public static final Integer toIntOrNullWithRadix(String str, int radix) {
        int start;
        int limit;
        Radix.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        // A first character below '0' (code 48) can only be a sign. Any other character, letters
        // included, starts the digits and leaves the limit at -Integer.MAX_VALUE.
        int compared = Intrinsics.compare(firstChar, 48);
        boolean positive = true;
        if (compared < 0) {
            // A lone "+" or "-" has no digits and is rejected.
            if (length == 1) {
                return null;
            }
            if (firstChar == '+') {
                start = 1;
                limit = -2147483647;
            } else {
                if (firstChar != '-') {
                    return null;
                }
                // A negative result may reach Integer.MIN_VALUE, one step further than a positive
                // result can go.
                limit = Integer.MIN_VALUE;
                start = 1;
                positive = false;
            }
        } else {
            start = 0;
            limit = -2147483647;
        }
        // The guard starts at Integer.MIN_VALUE / 36, truncated. The exact bound limit / radix is
        // computed only once, the first time the running result drops below the guard.
        int limitBeforeMultiply = -59652323;
        int result = 0;
        for (int index = start; index < length; index++) {
            int digit = Radix.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            // If the guard was already replaced by the exact bound, dropping below it again means
            // the next multiply would overflow, so null is returned. Otherwise the exact bound is
            // computed and checked at once.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / radix;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int multiplied = result * radix;
            // Ensures that subtracting the digit keeps the result at or above limit. In base 10,
            // result -214748364 times 10 gives -2147483640, and digit 8 gives a threshold of
            // -2147483639 for positive text. So "2147483648" yields null, while "-2147483648"
            // passes against -2147483640.
            if (multiplied < limit + digit) {
                return null;
            }
            result = multiplied - digit;
        }
        // Negation cannot overflow for positive text, because its result never goes below
        // -Integer.MAX_VALUE.
        return positive ? Integer.valueOf(-result) : Integer.valueOf(result);
    }

    public static Long toLongOrNull(String str) {
        return toLongOrNullWithRadix(str, 10);
    }

    // The value is accumulated as a negative number so that Long.MIN_VALUE can be represented.
    public static final Long toLongOrNullWithRadix(String str, int radix) {
        int start;
        long limit;
        Radix.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        // Same scheme as the Integer version, with long bounds. A first character below '0' must
        // be '+' or '-' and must be followed by at least one digit.
        int compared = Intrinsics.compare(firstChar, 48);
        boolean positive = true;
        if (compared < 0) {
            if (length == 1) {
                return null;
            }
            if (firstChar == '+') {
                start = 1;
                limit = -9223372036854775807L;
            } else {
                if (firstChar != '-') {
                    return null;
                }
                limit = Long.MIN_VALUE;
                start = 1;
                positive = false;
            }
        } else {
            start = 0;
            limit = -9223372036854775807L;
        }
        // Long.MIN_VALUE / 36, truncated. It is replaced by limit / radix the first time the
        // result drops below it.
        long limitBeforeMultiply = -256204778801521550L;
        long result = 0;
        for (int index = start; index < length; index++) {
            int digit = Radix.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / radix;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long multiplied = result * radix;
            long digitValue = digit;
            // Checks that the result stays at or above limit. The limit for positive text is
            // -Long.MAX_VALUE, so "9223372036854775808" is null, while the same digits with a
            // minus sign give Long.MIN_VALUE.
            if (multiplied < limit + digitValue) {
                return null;
            }
            result = multiplied - digitValue;
        }
        return positive ? Long.valueOf(-result) : Long.valueOf(result);
    }
}
