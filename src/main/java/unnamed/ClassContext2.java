/*
 * Stores a containing declaration and a type table next to the name resolver and proto table that
 * the base class receives, and exposes them through getters. toString shows only the containing
 * declaration inside "Cxt { }".
 */
package unnamed;

public final class ClassContext2 extends DeclarationContextBase implements ContextHolder {
   public final kotlin.reflect.jvm.internal.impl.descriptors.a containingDescriptor;
   public final Name typeTable;

   public ClassContext2(kotlin.reflect.jvm.internal.impl.descriptors.a containingDescriptor, NameResolver nameResolver, Name typeTable, ProtoTable protoTable) {
      super(nameResolver, protoTable);
      this.containingDescriptor = containingDescriptor;
      this.typeTable = typeTable;
   }

   @Override
   public Name getTypeTable() {
      return this.typeTable;
   }

   public kotlin.reflect.jvm.internal.impl.descriptors.a getContainingDeclaration() {
      return this.containingDescriptor;
   }

   @Override
   public String toString() {
      return "Cxt { " + this.getContainingDeclaration() + " }";
   }
}
