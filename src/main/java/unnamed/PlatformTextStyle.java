/*
 * Holds Compose paragraph-level platform text options. The span style is never stored, so
 * getSpanStyle, equals, hashCode and toString all treat it as null, and only paragraphStyle
 * affects equality.
 */
package unnamed;

import androidx.compose.ui.text.PlatformParagraphStyle;

public final class PlatformTextStyle {
	public final PlatformParagraphStyle paragraphStyle;

	public final PlatformParagraphStyle getParagraphStyle() {
		return this.paragraphStyle;
	}

	public final c3b getSpanStyle() {
		return null;
	}

	public PlatformTextStyle(c3b spanStyle, PlatformParagraphStyle paragraphStyle) {
		this.paragraphStyle = paragraphStyle;
	}

	/**
	 * Builds the paragraph style from the single includeFontPadding flag.
	 */
	public PlatformTextStyle(boolean includeFontPadding) {
		this((c3b)null, new PlatformParagraphStyle(includeFontPadding));
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof PlatformTextStyle)) {
			return false;
		} else if (!nw6.c(this.paragraphStyle, ((PlatformTextStyle)other).paragraphStyle)) {
			return false;
		} else if (!nw6.c((Object)null, (Object)null)) {
			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		PlatformParagraphStyle style = this.paragraphStyle;
		// A null paragraphStyle hashes to 0.
		int hash = style != null ? style.hashCode() : 0;
		return hash;
	}

	public String toString() {
		return "PlatformTextStyle(spanStyle=" + (c3b)null + ", paragraphSyle=" + this.paragraphStyle + ')';
	}
}
