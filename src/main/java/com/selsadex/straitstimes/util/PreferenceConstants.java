/*
 * Names the session cache entries for section and print-section data.
 */
package com.selsadex.straitstimes.util;

public class PreferenceConstants {
    public static final String SECTIONS_CACHE = "sections_cache";
    public static final String PRINT_SECTION_CACHE = "print_section_cache";
}
