package com.iab.omid.library.prebidorg;

import preconditions.Preconditions;
import scripts.ScriptPatterns;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ScriptInjector {

    /**
     * Helper method for app developers that injects a String of JavaScript into a
     * String of HTML.
     * @param scriptContent Provide a valid String of JavaScript.
     * @param htmlContent Provide the String of HTML into which the script is injected.
     * @return Return a String of HTML that has the scriptContent injected.
     */
    public static String injectScriptContentIntoHtml(String scriptContent, String htmlContent) {

        Pattern pattern = ScriptPatterns.FIRST_AFTER_PATTERN;
        String injectedScriptTags = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        Preconditions.checkNotNullOrEmpty(htmlContent, "HTML is null or empty");

        // Collect the start and end positions of HTML comments
        ArrayList<int[]> commentRanges = new ArrayList<>();
        int htmlLength = htmlContent.length();
        int position = 0;
        // Each range is [start of "<!--", index of "-->"]. For "<!--a--><b>" the range is [0, 5]
        // and the next search starts at 8.
        while (position < htmlLength) {
            int commentStart = htmlContent.indexOf("<!--", position);
            if (commentStart >= 0) {
                int commentEnd = htmlContent.indexOf("-->", commentStart);
                int[] range = new int[2];
                if (commentEnd >= 0) {
                    range[0] = commentStart;
                    range[1] = commentEnd;
                    commentRanges.add(range);
                    // Skip the three characters of "-->" so the next search begins after this
                    // comment.
                    position = commentEnd + 3;
                    continue;
                }
                // An unclosed comment is recorded as running to the end of the HTML, and scanning
                // stops.
                range[0] = commentStart;
                range[1] = htmlLength;
                commentRanges.add(range);
            }
            position = htmlLength;
        }
        int[][] ranges = (int[][]) commentRanges.toArray((int[][]) Array.newInstance(int.class, 0, 2));

        // Room for the HTML plus the script tags, with 16 characters to spare.
        int capacity = injectedScriptTags.length() + htmlContent.length() + 16;
        StringBuilder builder = new StringBuilder(capacity);
        // Patterns are tried in this order and || stops at the first that reports success. The
        // builder's text is returned only then; otherwise the fallback call builds the result.
        return ScriptPatterns.injectBeforeMatch(htmlContent, builder, ScriptPatterns.FIRST_BEFORE_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectAfterMatch(htmlContent, builder, ScriptPatterns.FIRST_AFTER_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectBeforeMatch(htmlContent, builder, ScriptPatterns.SECOND_BEFORE_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectAfterMatch(htmlContent, builder, ScriptPatterns.SECOND_AFTER_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectBeforeMatch(htmlContent, builder, ScriptPatterns.THIRD_BEFORE_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectAfterMatch(htmlContent, builder, ScriptPatterns.THIRD_AFTER_PATTERN, injectedScriptTags, ranges)
                || ScriptPatterns.injectAfterMatch(htmlContent, builder, ScriptPatterns.FALLBACK_PATTERN, injectedScriptTags, ranges)
                ? builder.toString()
                : injectedScriptTags + htmlContent;
    }

}
