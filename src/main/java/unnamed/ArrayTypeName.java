/*
 * A list-like descriptor for an array type. Its serial name is the element descriptor's serial
 * name with "Array" appended, so "Int" becomes "IntArray".
 */
package unnamed;

public final class ArrayTypeName extends ListLikeDescriptor {

 public final String arrayName;

 public ArrayTypeName(SerialDescriptor typeDescriptor) {
  super(typeDescriptor, null);
  typeDescriptor.getClass();
  this.arrayName = typeDescriptor.getSerialName() + "Array";
 }

 @Override
 public String getSerialName() {
  return this.arrayName;
 }
}
