/*
 * Base item that keeps a final reference to another Item for subclasses to wrap.
 */
package unnamed;

public abstract class ProxyItem extends AbstractItem {

    public final Item delegate;

    public ProxyItem(Item item) {
        this.delegate = item;
    }
}
