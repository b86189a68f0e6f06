/*
 * Abstract Compose Painter with no added members; subclasses must supply all drawing.
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

public abstract class ComposePainterBase extends Painter {}
