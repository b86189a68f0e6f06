/*
 * Supplies an android Path built from size, radii and border size.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathProvider {
    public abstract Path getPath(float size, float radiusPx, float borderSize, float rawRadiusPx);
}
