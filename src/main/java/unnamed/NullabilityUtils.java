/*
 * Helpers that read nullability information while Java declarations are loaded through Kotlin
 * reflection. They check whether JSR-305 annotations are reported strictly and whether a function
 * is flagged as having erased value parameters. They also run type enhancement and find a nullable
 * annotation on a bounded wildcard.
 */
package unnamed;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState;
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;

public abstract class NullabilityUtils {
  public static final boolean isStrictReportLevel(JavaTypeEnhancementState jsr305State) {
    // True only when the level for the JSR-305 key is exactly STRICT; every other level gives
    // false.
    return (ReportLevel) jsr305State.getGetReportLevelForAnnotation().invoke(NullabilityAnnotations.getJsr305Key()) == ReportLevel.STRICT;
  }

  public static final boolean isSpecialJavaMethod(CallableMemberDescriptor descriptor) {

    // Non-function descriptors give false, and so do functions whose flag is absent or false.
    return descriptor instanceof FunctionDescriptor && Intrinsics.areEqual(((FunctionDescriptor) descriptor).getUserData(JavaMethodDescriptor.HAS_ERASED_VALUE_PARAMETERS), true);
  }

  public static final EnhancedType enhanceType(TypeToEnhance typeToEnhance) {
    return JavaTypeEnhancer.enhance(typeToEnhance);
  }

  public static final AnnotationDescriptor findNullabilityAnnotation(JavaResolverContext c, JavaWildcard wildcard) {

    // Only bounded wildcards are searched; an unbounded one goes to Require.fail below.
    if (wildcard.getBound() != null) {
      Iterator annotations = new LazyJavaAnnotations(c, wildcard, false, 4, null).iterator();
      Object found = null;

      // First annotation whose name is one of the known nullable annotations.
      search:
      while (annotations.hasNext()) {
        Object element = annotations.next();
        AnnotationDescriptor annotation = (AnnotationDescriptor) element;
        FqName[] nullableNames = NullabilityAnnotations.getNullableAnnotations();
        for (FqName nullableName : nullableNames) {
          if (Intrinsics.areEqual(annotation.getFqName(), nullableName)) {
            // The scan stops at the first match in annotation order; if nothing matches, found
            // stays null and null is returned.
            found = element;
            break search;
          }
        }
      }

      return (AnnotationDescriptor) found;
    }

    Require.fail("Nullability annotations on unbounded wildcards aren't supported");
    // Reached only if Require.fail returns without throwing.
    return null;
  }
}
