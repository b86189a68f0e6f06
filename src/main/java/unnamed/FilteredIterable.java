/*
 * Presents an AnnotationGroup restricted to entries whose qualified name passes a predicate. The
 * lookups by name, filter and contains, test the name first and ask the source only when it
 * passes. iterator copies the matching entries into a new list on each call, so an iterator
 * already returned does not see later changes to the source. isEmpty scans the source for a
 * matching entry and returns that result, negated when the group was built with inverted set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredIterable implements AnnotationGroup {
   public final AnnotationGroup source;
   public final boolean inverted;
   public final Mapper predicate;

   @Override
   public AnnotationEntry filter(QualifiedName fqName) {
      // A rejected name returns null without consulting the source.
      if ((Boolean) this.predicate.invoke(fqName)) {
         return this.source.filter(fqName);
      }
      return null;
   }

   public final boolean matches(AnnotationEntry it) {
      QualifiedName fqName = it.getFqName();
      // An entry with no qualified name never matches, and the predicate is not called for it.
      return fqName != null && (Boolean) this.predicate.invoke(fqName);
   }

   @Override
   public boolean isEmpty() {
      Iterable source = this.source;
      boolean anyMatch = false;
      // Any non-Collection source is scanned, as is any non-empty Collection, and the loop stops
      // at the first matching entry; an empty Collection skips the scan and leaves anyMatch false.
      if (!(source instanceof Collection) || !((Collection) source).isEmpty()) {
         Iterator iterator = source.iterator();
         while (iterator.hasNext()) {
            if (this.matches((AnnotationEntry) iterator.next())) {
               anyMatch = true;
               break;
            }
         }
      }

      return this.inverted ? !anyMatch : anyMatch;
   }

   @Override
   public Iterator iterator() {
      Iterable source = this.source;
      ArrayList destination = new ArrayList();
      for (Object element : source) {
         if (this.matches((AnnotationEntry) element)) {
            destination.add(element);
         }
      }

      return destination.iterator();
   }

   @Override
   public boolean contains(QualifiedName fqName) {
      if ((Boolean) this.predicate.invoke(fqName)) {
         return this.source.contains(fqName);
      }
      return false;
   }

   /**
    * The two-argument form defaults inverted to false.
    */
   public FilteredIterable(AnnotationGroup source, Mapper predicate) {
      this(source, false, predicate);
   }

   public FilteredIterable(AnnotationGroup source, boolean inverted, Mapper predicate) {
      this.source = source;
      this.inverted = inverted;
      this.predicate = predicate;
   }
}
