/*
 * Base for type objects whose text form is built from annotations, constructor, type arguments and
 * a nullable mark. Subclasses supply copies with new attributes or a changed nullability, and
 * toString puts these parts together.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;

public abstract class AbstractRenderableType extends AbstractKotlinType implements DiffItem, TypeArgumentHolder {
    public abstract AbstractRenderableType replaceAttributes(kotlin.reflect.jvm.internal.impl.types.j attributes);

    public abstract AbstractRenderableType withNullability(boolean nullable);

    public AbstractRenderableType() {
        super(null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator it = getAnnotations().iterator();
        while (it.hasNext()) {
            // Each annotation is rendered inside square brackets and followed by a space, so every
            // annotation comes before the constructor text.
            TextBuilders.append(sb, "[", DescriptorRenderer.r(DescriptorRenderer.j, (TypeAnnotation) it.next(), null, 2, null), "] ");
        }
        sb.append(getConstructor());
        // Arguments are joined with ", " inside angle brackets only when the list is non-empty, so
        // a type without arguments shows no empty "<>".
        if (!((Collection) getArguments()).isEmpty()) {
            CollectionJoiner.joinTo((Iterable) getArguments(), sb, ", ", "<", ">", 0, null, null, 112, null);
        }
        if (isMarkedNullable()) {
            sb.append("?");
        }
        return sb.toString();
    }
}
