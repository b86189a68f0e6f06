/*
 * Static readers that take an entry of a NameTable by index. readLocalDate builds a ClassId from
 * the entry's qualified name and local flag, and readTimeZone builds a Name from its string. The
 * getClass calls act as null checks.
 */
package unnamed;

  public abstract class CursorReaders {
    public static final ClassId readLocalDate(NameTable cursor, int columnIndex) {
        cursor.getClass();
        ClassId classId = ClassId.f(cursor.getQualifiedName(columnIndex), cursor.isLocal(columnIndex));
        classId.getClass();
        return classId;
    }

    public static final Name readTimeZone(NameTable cursor, int columnIndex) {
        cursor.getClass();
        Name name = Name.i(cursor.getString(columnIndex));
        name.getClass();
        return name;
    }
}
