/*
 * A BaseProvider that also supplies a PainterHandle.
 */
package unnamed;

public interface PainterProvider extends BaseProvider {
   PainterHandle getPainter();
}
