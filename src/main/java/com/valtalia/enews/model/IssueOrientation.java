package com.valtalia.enews.model;

/** The orientations an issue may be read in (attribute "Orientation" of cciobjects.json). */
public enum IssueOrientation {
    PORTRAIT, LANDSCAPE, BOTH;

    /** "Portrait" or "Landscape" (any case); anything else reads as BOTH. */
    public static IssueOrientation d(String value) {
        if ("portrait".equalsIgnoreCase(value)) return PORTRAIT;
        if ("landscape".equalsIgnoreCase(value)) return LANDSCAPE;
        return BOTH;
    }
}
