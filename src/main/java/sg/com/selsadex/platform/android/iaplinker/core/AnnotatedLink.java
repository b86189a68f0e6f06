package sg.com.selsadex.platform.android.iaplinker.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Pairs a link type with its URL. Equality and hashing use both fields, so neither may be null
 * when the object is hashed.
 */
public final class AnnotatedLink {
    public static final Companion companion = new Companion(null);
    public final AnnotatedLinkType type;
    public final String url;

    public AnnotatedLink(AnnotatedLinkType type, String url) {
        this.type = type;
        this.url = url;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The type is picked from the whole string first. Its prefix then feeds the URL
         * derivation, so both steps read the same input.
         */
        public final AnnotatedLink parse(String annotatedString) {
            AnnotatedLinkType type = AnnotatedLinkType.Companion.fromString(annotatedString);
            return new AnnotatedLink(type, StringsKt.removePrefix(annotatedString, type.getPrefix()));
        }
    }

    public String toString() {
        return "AnnotatedLink(type=" + this.type + ", url=" + this.url + ")";
    }

    public int hashCode() {
        // Example: a type hash of 2 and url "a" (hash 97) give 2 * 31 + 97 = 159.
        return (this.type.hashCode() * 31) + this.url.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnotatedLink)) {
            return false;
        }
        if (this.type != ((AnnotatedLink) other).type) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((AnnotatedLink) other).url);
    }

    public final String getUrl() {
        return this.url;
    }
}
