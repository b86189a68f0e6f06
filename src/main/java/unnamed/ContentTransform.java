/*
 * Bundles an enter value, an exit value, a size transform and a scale, keeping the scale in a
 * MutableFloatState so getScale reads its current value. Only sizeTransform is not final.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;

public final class ContentTransform {
    public final androidx.compose.animation.c enter;
    public final androidx.compose.animation.d exit;
    public final MutableFloatState scale;
    public SizeTransform sizeTransform;

    // Bit 4 of the mask selects the default scale, bit 8 the default size transform.
    public ContentTransform(androidx.compose.animation.c enter, androidx.compose.animation.d exit, float f, SizeTransform sizeTransform, int i, DefaultConstructorMarker marker) {
        // For example mask 12 gives scale 0 and a size transform from AnimatedContentKt.d(false,
        // null, 3, null), while mask 4 gives scale 0 but keeps the given size transform.
        this(enter, exit, (i & 4) != 0 ? 0.0f : f, (i & 8) != 0 ? AnimatedContentKt.d(false, null, 3, null) : sizeTransform);
    }

    public ContentTransform(androidx.compose.animation.c enter, androidx.compose.animation.d exit, float f, SizeTransform sizeTransform) {
        this.enter = enter;
        this.exit = exit;
        this.scale = SnapshotFloatStateUtils.create(f);
        this.sizeTransform = sizeTransform;
    }

    public final androidx.compose.animation.d getExit() {
        return this.exit;
    }

    public final SizeTransform getSizeTransform() {
        return this.sizeTransform;
    }

    public final androidx.compose.animation.c getEnter() {
        return this.enter;
    }

    public final float getScale() {
        return this.scale.getFloatValue();
    }
}
