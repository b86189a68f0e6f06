/*
 * Immutable value that pairs an alpha with an animation spec; equals compares both fields and
 * hashCode combines them.
 */
package unnamed;

public final class Fade {
    public final float alpha;
    public final AnimSpec animationSpec;

    public Fade(float alpha, AnimSpec animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fade)) {
            return false;
        }
        Fade fade = (Fade) obj;
        // Float.compare is used instead of ==, so two NaN alphas count as equal while 0.0f and
        // -0.0f differ, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.alpha, fade.alpha) != 0) {
            return false;
        }
        return Equality.areEqual(this.animationSpec, fade.animationSpec);
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final AnimSpec getAnimationSpec() {
        return this.animationSpec;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the alpha hash and the spec hash.
        return (Float.hashCode(this.alpha) * 31) + this.animationSpec.hashCode();
    }

    @Override
    public String toString() {
        return "Fade(alpha=" + this.alpha + ", animationSpec=" + this.animationSpec + ")";
    }
}
