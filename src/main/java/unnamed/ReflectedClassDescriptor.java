/*
 * Describes a package by its fully qualified name alone. Annotations, classes and subpackages
 * always come back empty, no annotation is ever found, and it is never deprecated. Equality and
 * hashing use only the name, so two instances with the same FqName are equal and hash alike.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ReflectedClassDescriptor extends JavaType implements JavaPackageElement {
    public final FqName fqName;

    @Override
    public List getAnnotations() {
        return CollectionsJVM.emptyList();
    }

    public ReflectedClassDescriptor(FqName fqName) {
        super();
        this.fqName = fqName;
    }

    @Override
    public JavaAnnotation findAnnotation(FqName fqName) {
        return null;
    }

    @Override
    public FqName getFqName() {
        return fqName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReflectedClassDescriptor && Intrinsics.areEqual(getFqName(), ((ReflectedClassDescriptor) other).getFqName());
    }

    @Override
    public int hashCode() {
        return getFqName().hashCode();
    }

    @Override
    public Collection getClasses(Mapper memberPredicate) {
        return CollectionsJVM.emptyList();
    }

    @Override
    public Collection getSubPackages() {
        return CollectionsJVM.emptyList();
    }

    @Override
    public String toString() {
        // Prints the class name followed by the qualified name, separated by a colon.
        return ReflectedClassDescriptor.class.getName() + ": " + getFqName();
    }

    @Override
    public boolean isDeprecated() {
        return false;
    }
}
