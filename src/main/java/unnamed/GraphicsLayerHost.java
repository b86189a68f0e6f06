/*
 * Mutable bundle of what a layer draw needs: canvas and its holder, density, layout direction, the
 * GraphicsLayer and a size, each of which a caller can replace through a setter before drawing.
 */
package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.CanvasHolder;
import androidx.compose.ui.unit.Density;

import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.unit.LayoutDirection;

public interface GraphicsLayerHost {
    CanvasHolder getCanvasHolder();

    Canvas getCanvas();

    Density getDensity();

    LayoutDirection getLayoutDirection();

    GraphicsLayer getLayer();

    /**
     * The size is carried as one long value, not as separate width and height.
     */
    long getSize();

    void setCanvas(Canvas canvas);

    void setDensity(Density density);

    void setLayer(GraphicsLayer layer);

    void setLayoutDirection(LayoutDirection layoutDirection);

    void setSize(long size);
}
