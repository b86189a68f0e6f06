/*
 * Declares annotation lookup on a declaration: all annotations, one by qualified name, or whether
 * any exist.
 */
package unnamed;

import java.util.Collection;

public interface AnnotatedDeclaration extends Result2 {
    public Collection getAnnotations();

    public DeclarationAnnotation resolveAnnotation(QualifiedName qualifiedName);

    public boolean hasAnnotations();
}
