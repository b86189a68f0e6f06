/*
 * Holds an image painter with its drawing parameters and also serves as a box scope by forwarding
 * align and matchParentSize to the wrapped parent scope. The getters expose the stored values, and
 * equals, hashCode and toString cover all eight fields in declaration order, so two scopes are
 * equal only when every parameter matches.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import coil.compose.AsyncImagePainter;

public final class RealSubcomposeAsyncImageScope implements SubcomposeImageScope, BoxScopeType {

    /**
     * Target of the layout calls forwarded by align and matchParentSize.
     */
    public final BoxScopeType parentScope;

    public final AsyncImagePainter painter;

    public final String contentDescription;

    public final Alignments alignment;

    public final ContentScale contentScale;

    public final float alpha;

    public final ColorFilter colorFilter;

    public final boolean clipToBounds;

    public RealSubcomposeAsyncImageScope(
            BoxScopeType parentScope,
            AsyncImagePainter painter,
            String contentDescription,
            Alignments alignment,
            ContentScale contentScale,
            float alpha,
            ColorFilter colorFilter,
            boolean clipToBounds) {
        this.parentScope = parentScope;
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.clipToBounds = clipToBounds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentScale getContentScale() {
        return this.contentScale;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Modifier align(Modifier that, Alignments alignment) {
        // Passes the caller's alignment to the parent scope; the stored alignment field is not
        // read here and only comes back through getAlignment.
        return parentScope.align(that, alignment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Alignments getAlignment() {
        return this.alignment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut first, then the type check; fields are compared in declaration order
        // and the first mismatch returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof RealSubcomposeAsyncImageScope)) {
            return false;
        } else {
            RealSubcomposeAsyncImageScope it = (RealSubcomposeAsyncImageScope) other;
            if (!Intrinsics.areEqual(parentScope, it.parentScope)) {
                return false;
            } else if (!Intrinsics.areEqual(painter, it.painter)) {
                return false;
            } else if (!Intrinsics.areEqual(contentDescription, it.contentDescription)) {
                return false;
            } else if (!Intrinsics.areEqual(alignment, it.alignment)) {
                return false;
            } else if (!Intrinsics.areEqual(contentScale, it.contentScale)) {
                return false;
            } else if (Float.compare(alpha, it.alpha) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(colorFilter, it.colorFilter)) {
                return false;
            } else {
                return clipToBounds == it.clipToBounds;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AsyncImagePainter getPainter() {
        return this.painter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentDescription() {
        return this.contentDescription;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getClipToBounds() {
        return this.clipToBounds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // parentScope and painter, like alignment and contentScale below, are dereferenced
        // directly, so they must be non-null here, while contentDescription and colorFilter
        // contribute 0 when null.
        int result = (parentScope.hashCode() * 31 + painter.hashCode()) * 31;
        String contentDescription = this.contentDescription;
        int descriptionHash;
        if (contentDescription == null) {
            descriptionHash = 0;
        } else {
            descriptionHash = contentDescription.hashCode();
        }

        // Each hash is added and the running sum multiplied by 31 before the next, so field order
        // matters: moving a field changes the result.
        result = ((((result + descriptionHash) * 31 + this.alignment.hashCode()) * 31 + this.contentScale.hashCode()) * 31
                + Float.hashCode(this.alpha)) * 31;
        ColorFilter colorFilter = this.colorFilter;
        int colorFilterHash;
        if (colorFilter != null) {
            colorFilterHash = colorFilter.hashCode();
        } else {
            colorFilterHash = 0;
        }

        // clipToBounds contributes Boolean.hashCode as the final term, 1231 for true and 1237 for
        // false.
        return (result + colorFilterHash) * 31 + Boolean.hashCode(this.clipToBounds);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Modifier matchParentSize(Modifier that) {
        // Forwarded unchanged; this scope adds no sizing of its own.
        return parentScope.matchParentSize(that);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "RealSubcomposeAsyncImageScope(parentScope=" + parentScope + ", painter=" + painter
                + ", contentDescription=" + contentDescription + ", alignment=" + alignment + ", contentScale="
                + contentScale + ", alpha=" + alpha + ", colorFilter=" + colorFilter + ", clipToBounds="
                + clipToBounds + ')';
    }


}
