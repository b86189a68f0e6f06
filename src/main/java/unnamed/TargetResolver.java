/*
 * Resolves a target to the renderable type of its owner, with nothing cached or checked along the
 * way.
 */
package unnamed;

public final class TargetResolver extends ResolverBase {
    public TargetResolver() {
        super(null);
    }

    @Override
    public AbstractRenderableType resolve(ResolveTarget obj) {
        AbstractRenderableType type = obj.getOwner().getRenderableType();
        return type;
    }
}
