package unnamed;

/**
 * Stores each accepted value as its target, replacing the previous one; a value that is not a
 * ResourceHandle2 throws ClassCastException.
 */
public final class UpdateConsumer implements ValueConsumer {
    public ResourceHandle2 target;

    public void setTarget(ResourceHandle2 resourceHandle2) {
        this.target = resourceHandle2;
    }

    @Override
    public void accept(Object value) {
      this.setTarget((ResourceHandle2) value);
    }
}
