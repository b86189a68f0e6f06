/*
 * Element node that also exposes a raw List of elements through getElements.
 */
package unnamed;

import java.util.List;

public interface ElementContainer extends ElementNode {

    public List getElements();
}
