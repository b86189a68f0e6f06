/*
 * Abstract Kotlin type that gets its arguments, constructor, type declaration, nullability and
 * member scope by forwarding each call to getDelegate(), which subclasses choose. It also keeps
 * two AbstractRenderableType values fixed at construction and exposed through getters. Subclasses
 * must also implement renderWith, while toString goes through DescriptorRenderer.j. The getClass()
 * calls in the constructor fail at once with a NullPointerException when either delegate is null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class DelegatingSimpleType extends AbstractKotlinType implements DelegatingTypeContract {
    public final AbstractRenderableType firstDelegate;
    public final AbstractRenderableType secondDelegate;

    public DelegatingSimpleType(AbstractRenderableType firstDelegate, AbstractRenderableType secondDelegate) {
        super(null);
        firstDelegate.getClass();
        secondDelegate.getClass();
        this.firstDelegate = firstDelegate;
        this.secondDelegate = secondDelegate;
    }

    public final AbstractRenderableType getFirstDelegate() {
        return this.firstDelegate;
    }

    public final AbstractRenderableType getSecondDelegate() {
        return this.secondDelegate;
    }

    @Override
    public List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.types.j getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public TypeDeclaration getTypeDeclaration() {
        return getDelegate().getTypeDeclaration();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    public abstract AbstractRenderableType getDelegate();

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public String toString() {
        return DescriptorRenderer.j.v(this);
    }

    public abstract String renderWith(DescriptorRenderer renderer, kotlin.reflect.jvm.internal.impl.renderer.b options);
}
