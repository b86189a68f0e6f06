/*
 * BaseProvider extension that adds one accessor returning a Model.
 */
package unnamed;

public interface ModelProvider extends BaseProvider {
    Model getModel();
}
