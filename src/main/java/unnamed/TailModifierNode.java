/*
 * Modifier node printed as "<tail>" whose isAttached flag g2 sets and h2 clears; its constructor
 * passes 0 to m2.
 */
package unnamed;

public final class TailModifierNode
        extends androidx.compose.ui.b.c {
    public boolean isAttached;

    public TailModifierNode() {
        m2(0);
    }

    @Override
    public void g2() {
        this.isAttached = true;
    }

    @Override
    public void h2() {
        this.isAttached = false;
    }

    @Override
    public String toString() {
        return "<tail>";
    }

    public final boolean isAttached() {
        return this.isAttached;
    }
}
