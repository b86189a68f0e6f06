/*
 * Compose shape that outlines a triangle from a packed DpSize, converting its width and height to
 * pixels with the given density; the incoming layout size and direction are ignored.
 */
package unnamed;

import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.unit.LayoutDirection;

public final class TriangleShape implements Shape {

    public final long triangleSize;

    public TriangleShape(long size) {
        triangleSize = size;
    }

    public TriangleShape(long size, DefaultConstructorMarker marker) {
        this(size);
    }

    // Triangle with its base centered on the origin and its tip below it
    @Override
    public Outline createOutline(long size, LayoutDirection layoutDirection, Density density) {
        Path trianglePath = androidx.compose.ui.graphics.d.a();
        float sizePx = density.toPx(DpSizes.width(triangleSize));
        float sizePx2 = density.toPx(DpSizes.height(triangleSize));
        // The base runs from -width/2 to +width/2 along y=0 with the apex at (0, height), so the
        // path extends left of and below the origin.
        trianglePath.moveTo(0.0f, 0.0f);
        trianglePath.lineTo(sizePx / 2, 0.0f);
        trianglePath.lineTo(0.0f, sizePx2);
        trianglePath.lineTo(-(sizePx / 2), 0.0f);
        trianglePath.close();
        return new Outline.Generic(trianglePath);
    }
}
