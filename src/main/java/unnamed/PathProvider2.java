package unnamed;

import android.graphics.Path;

/**
 * A ShapeSpec that exposes its outline as an android.graphics.Path.
 */
public interface PathProvider2 extends ShapeSpec {
   Path getPath();
}
