/*
 * Decides whether an interface member is a java.lang.Object method: toString or hashCode with no
 * parameters, or equals whose single parameter has class type java.lang.Object.
 * isSpecialObjectMethod checks that the member is a method of an interface,
 * isObjectMemberSignature checks the name and parameter count, and hasObjectParameterType checks
 * the type of the equals parameter.
 */
package unnamed;

public abstract class ObjectMethodChecks {

    public static final boolean hasObjectParameterType(MethodElement fun) {
        TypeElement type;
        ClassifierTypeElement nullable;

        // A null single parameter, a type that is not a ClassifierTypeElement, or a classifier
        // that is not a ClassElement each lead to false.
        ParameterElement parameter = (ParameterElement) ListUtils.singleOrNull(fun.getValueParameters());

        if (parameter != null) {
            type = parameter.getType();
        } else {
            type = null;
        }
        if (type instanceof ClassifierTypeElement) {
            nullable = (ClassifierTypeElement) type;
        } else {
            nullable = null;
        }

        boolean z = false;
        if (nullable == null) {
            return false;
        }
        ClassifierElement classifier = nullable.getClassifier();
        if (classifier instanceof ClassElement) {
            QualifiedName qualifiedName = ((ClassElement) classifier).getQualifiedName();
            if (qualifiedName != null && Intrinsics.areEqual(qualifiedName.asString(), "java.lang.Object")) {
                z = true;
            }
        }
        return z;
    }

    public static final boolean isObjectMemberSignature(MethodElement method) {
        String name = method.getName().asString();
        // The hash only narrows the choice and the equals check on the name decides, so a
        // different name with the same hash still returns false.
        int hashCode = name.hashCode();
        if (hashCode != -1776922004) {
            if (hashCode == -1295482945) {
                if (!name.equals("equals")) {
                    return false;
                }

                return hasObjectParameterType(method);
            } else if (hashCode != 147696667 || !name.equals("hashCode")) {
                return false;
            }
        } else if (!name.equals("toString")) {
            return false;
        }

        // Reached only for toString and hashCode, which match only when they take no parameters.
        return method.getValueParameters().isEmpty();
    }

    public static final boolean isSpecialObjectMethod(MemberElement member) {
        // Called only for its null check: a null member throws NullPointerException here.
        member.getClass();
        MethodElement method = member instanceof MethodElement ? (MethodElement) member : null;
            // Members that are not methods, and methods whose containing class is not an
            // interface, give false.
            if (member.getContainingClass().isInterface() && method != null) {
                if (isObjectMemberSignature(method)) {
                    return true;
                }
            }
            return false;
        }
}
