/*
 * Wraps an AbstractRenderableType and always reports itself as non-empty. copyWith builds a new
 * ProxyDelegate around the given type and leaves this one unchanged.
 */
package unnamed;

public final class ProxyDelegate extends DelegatingType {
    public ProxyDelegate(AbstractRenderableType renderableType) {
        super(renderableType);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public ProxyDelegate copyWith(AbstractRenderableType renderableType) {
        return new ProxyDelegate(renderableType);
    }
}
