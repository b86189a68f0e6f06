/*
 * Base for steps that map one TransformState to a resulting TransformState.
 */
package unnamed;

public abstract class Transformer {
    public abstract TransformState transform(TransformState state);
}
