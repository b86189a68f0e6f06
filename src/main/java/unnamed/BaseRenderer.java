/*
 * Subclasses report whether they are active, draw with a canvas, device, matrix and center, and
 * reset; isInactive only negates isActive.
 */
package unnamed;

public abstract class BaseRenderer extends RenderComponent
{
    public abstract boolean isActive();

    public abstract void render(RenderCanvas canvas, RenderDevice device, RenderMatrix matrix, CenterPoint center);

    public abstract void reset();


    public final boolean isInactive()
    {
        return !isActive();
    }

}
