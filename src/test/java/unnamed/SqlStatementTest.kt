/*
 * Binds SqlStatement arguments into statements compiled on an in-memory SQLite database, then
 * reads the row back to see how each Kotlin type was stored.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SqlStatementTest {
    @Test
    fun bindsListsAsBlobsAndBooleansAsLongs() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (a BLOB, b INTEGER, c TEXT, d INTEGER)")
        val insert = db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?)")
        SqlStatement("INSERT", listOf(listOf(300, 255), true, "x", null)).bindTo(insert)
        insert.executeInsert()
        db.rawQuery("SELECT a, b, c, d FROM t", null).use { c ->
            c.moveToFirst()
            // Each list element becomes one byte that keeps its low 8 bits: 300 is 0x12C, which
            // gives 0x2C = 44, and 255 becomes the signed byte -1.
            assertArrayEquals(byteArrayOf(44, -1), c.getBlob(0))
            // true is stored as the integer 1.
            assertEquals(1L, c.getLong(1))
            assertEquals("x", c.getString(2))
            // A null argument is bound as SQL NULL.
            assertEquals(true, c.isNull(3))
        }
        db.close()
    }

    @Test
    fun unsupportedArgumentTypeIsRefused() {
        val db = SQLiteDatabase.create(null)
        val select = db.compileStatement("SELECT ?")
        assertThrows(IllegalArgumentException::class.java) {
            // A Float is not an accepted argument type, so bindTo throws IllegalArgumentException.
            SqlStatement("SELECT ?", listOf(1.5f)).bindTo(select)
        }
        db.close()
    }
}
