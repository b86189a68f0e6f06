/*
 * Adapts an Android Region to PlatformRegion. set, intersect and difference change the wrapped
 * region in place, and getBounds and isEmpty read it back.
 */
package unnamed;

import android.graphics.Region;

public final class RegionWrapper implements PlatformRegion {

    public final Region region = new Region();

    @Override
    public boolean intersect(PlatformRegion other) {
        // The other region must be a RegionWrapper, or the cast fails. The boolean is Region.op's
        // answer to whether the resulting region is non-empty.
        return this.region.op(((RegionWrapper) other).region, Region.Op.INTERSECT);
    }

    @Override
    public boolean difference(IntRect rect) {
        return this.region.op(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(), Region.Op.DIFFERENCE);
    }

    @Override
    public void set(IntRect rect) {
        this.region.set(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
    }

    @Override
    public IntRect getBounds() {
        return RectConverters.toIntRect(this.region.getBounds());
    }

    @Override
    public boolean isEmpty() {
        return this.region.isEmpty();
    }
}
