package com.selsadex.stcoresdk.util;

/**
 * Compares dotted version names ("4.10.2") part by part as numbers.
 */
public class ForceUpdateUtil {

    /**
     * -1 when version1 is lower, 1 when higher, 0 when equal (missing parts count as 0).
     */
    public static int compareVersionName(String version1, String version2) {
        String[] a = version1.trim().split("\\.");
        String[] b = version2.trim().split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
