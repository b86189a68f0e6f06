/*
 * next asserts g(), adds two to f() through m, and returns the e() element at the previous f().
 */
package unnamed;

import kotlinx.collections.immutable.implementations.immutableMap.c;

public final class ImmutableMapIterator extends c {
    @Override
    public Object next() {
        Assertions.assertTrue(g());
        m(f() + 2);
        return e()[f() - 2];
    }
}
