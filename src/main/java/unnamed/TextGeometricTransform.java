/*
 * Immutable pair of horizontal scale and horizontal skew for text, with value equality and one
 * shared identity (scale 1, skew 0) that is reachable both statically and through COMPANION.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextGeometricTransform {
    public static final Companion COMPANION = new Companion(null);
    /**
     * A single shared instance, so callers that want the default do not allocate a new transform.
     */
    public static final TextGeometricTransform IDENTITY = new TextGeometricTransform(1.0f, 0.0f);
    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public static final TextGeometricTransform getIdentity() {
        return IDENTITY;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getSkewX() {
        return this.skewX;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform textGeometricTransform = (TextGeometricTransform) other;
        // Fields are compared with float ==, so a NaN field never compares equal, and 0.0f equals
        // -0.0f.
        return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
    }

    @Override
    public int hashCode() {
        // Combines the two Float hashes with multiplier 31; for IDENTITY the skew term is
        // Float.hashCode(0.0f), which is 0, so the result is Float.hashCode(1.0f)*31.
        return (Float.hashCode(this.scaleX) * 31) + Float.hashCode(this.skewX);
    }

    @Override
    public String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ')';
    }


    /**
     * Companion forwards to the static getter, so both paths return the same IDENTITY object.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker-taking constructor only delegates to the no-argument one and ignores its
         * marker.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TextGeometricTransform getIdentity() {
            return TextGeometricTransform.getIdentity();
        }
    }
}
