/*
 * Pairs an SQL string with positional arguments and prepares them for SQLite. Arguments are stored
 * as given and only converted when used: toBindable turns a list of Integers into a byte array,
 * and bindTo binds each value by type onto an SQLiteProgram. toArgsArray returns the converted
 * array. Equality compares the SQL text and each argument, with byte arrays compared by content.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SqlStatement {

    public final String sql;
    public final List bindArgs;

    public SqlStatement(String sql, List list) {
        this.sql = sql;
        // A null list becomes an empty ArrayList, so bindArgs is never null after construction.
        this.bindArgs = list == null ? new ArrayList() : list;
    }

    // Lists of integers are turned into byte arrays (blobs)
    public static Object toBindable(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof List) {
            // Every element must be an Integer or the cast throws ClassCastException. byteValue
            // keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
            List list = (List) obj;
            byte[] bytes = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bytes[i] = ((Integer) list.get(i)).byteValue();
            }
            return bytes;
        }
        return obj;
    }

    public void bindTo(SQLiteProgram program) {
        List list = this.bindArgs;
        if (list != null) {
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object value = toBindable(this.bindArgs.get(i));
                // SQLite bind positions start at 1
                int position = i + 1;
                if (value == null) {
                    program.bindNull(position);
                } else if (value instanceof byte[]) {
                    program.bindBlob(position, (byte[]) value);
                } else if (value instanceof Double) {
                    program.bindDouble(position, (Double) value);
                } else if (value instanceof Integer) {
                    // Integer is widened to long. There is no branch for Float, so a Float
                    // argument reaches the exception below.
                    program.bindLong(position, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    program.bindLong(position, ((Long) value).longValue());
                } else if (value instanceof String) {
                    program.bindString(position, (String) value);
                } else if (value instanceof Boolean) {
                    program.bindLong(position, ((Boolean) value).booleanValue() ? 1L : 0L);
                } else {
                    // The reported index is the zero-based list index, one less than the bind
                    // position.
                    throw new IllegalArgumentException("Could not bind " + value + " from index " + i + ": Supported types are null, byte[], double, long, boolean and String");
                }
                i = position;
            }
        }
    }

    public List getBindArgs() {
        return this.bindArgs;
    }

    public String getSql() {
        return this.sql;
    }

    public Object[] toArgsArray() {
        return toBindableArray(this.bindArgs);
    }

    public final Object[] toBindableArray(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(toBindable(it.next()));
            }
        }
        return arrayList.toArray(new Object[0]);
    }

    public boolean equals(Object obj) {
        if (obj instanceof SqlStatement) {
            SqlStatement sqlStatement = (SqlStatement) obj;
            String sql = this.sql;
            String otherSql = sqlStatement.sql;
            if (sql != null ? !sql.equals(otherSql) : otherSql != null) {
                return false;
            }
            if (this.bindArgs.size() != sqlStatement.bindArgs.size()) {
                return false;
            }
            for (int i = 0; i < this.bindArgs.size(); i++) {
                // Byte arrays compare by content only when both sides are byte arrays. A List
                // argument is compared as is with Objects.equals, so a List and the byte array it
                // would convert to are not equal.
                if ((this.bindArgs.get(i) instanceof byte[]) && (sqlStatement.bindArgs.get(i) instanceof byte[])) {
                    if (!Arrays.equals((byte[]) this.bindArgs.get(i), (byte[]) sqlStatement.bindArgs.get(i))) {
                        return false;
                    }
                } else if (!Objects.equals(this.bindArgs.get(i), sqlStatement.bindArgs.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses only the SQL text, which stays consistent with equals because equal statements have
     * equal SQL.
     */
    public int hashCode() {
        String sql = this.sql;
        return sql != null ? sql.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder().append(this.sql);
        List list = this.bindArgs;
        // Empty arguments leave just the SQL; otherwise a space and the list's toString follow, so
        // SELECT ? with [5] gives SELECT ? [5].
        return builder.append((list == null || list.isEmpty()) ? "" : " " + this.bindArgs).toString();
    }
}
