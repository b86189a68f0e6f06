/*
 * Implements DownloadDao with written-out SQL on Room's connection API. Reads go through query,
 * which binds text arguments, steps through the rows and maps each with read. Writes go through
 * write, which binds through a caller lambda and steps once. Both block the calling thread in
 * performBlocking: reads are read-only, and writes run in a transaction. The state column stores
 * the STATE name, so a renamed constant breaks old rows.
 */
package sg.com.selsadex.download.data.repo.download

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.typeconverters.RequestConverter
import sg.com.selsadex.download.models.Download

/**
 * Room's implementation of DownloadDao (written out, as the annotation processor would). The
 * request is stored as JSON through RequestConverter and the state by its name.
 */
class DownloadDao_Impl(private val db: RoomDatabase) : DownloadDao {
    private val requestConverter = RequestConverter()

    /**
     * Arguments bind as text in order, so placeholder 1 gets args[0]; ids, namespaces and state
     * names are all strings.
     */
    private fun query(sql: String, vararg args: String): List<Download> =
        performBlocking(db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, arg -> statement.bindText(index + 1, arg) }
                // No matching rows gives an empty list, which get turns into null through
                // firstOrNull.
                val result = mutableListOf<Download>()
                while (statement.step()) {
                    result.add(read(statement))
                }
                result
            }
        }

    /**
     * Columns are looked up by name, so SELECT * column order does not matter; a missing column
     * throws from getColumnIndexOrThrow.
     */
    private fun read(statement: SQLiteStatement): Download =
        Download(
            requestConverter.toRequest(statement.getText(getColumnIndexOrThrow(statement, "request"))),
            statement.getText(getColumnIndexOrThrow(statement, "id"))
        ).apply {
            dateCreated = statement.getLong(getColumnIndexOrThrow(statement, "dateCreated"))
            // The table's totalFileSize fills the entity's fileSize, and insert writes it back the
            // same way.
            fileSize = statement.getLong(getColumnIndexOrThrow(statement, "totalFileSize"))
            fileName = statement.getText(getColumnIndexOrThrow(statement, "fileName"))
            tempFileName = statement.getText(getColumnIndexOrThrow(statement, "tempFileName"))
            // valueOf throws IllegalArgumentException if the stored text is not a current STATE
            // name.
            state = STATE.valueOf(statement.getText(getColumnIndexOrThrow(statement, "state")))
            namespace = statement.getText(getColumnIndexOrThrow(statement, "namespace"))
        }

    private fun write(sql: String, bind: (SQLiteStatement) -> Unit) {
        performBlocking(db, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                bind(statement)
                // A single step runs the INSERT, UPDATE or DELETE; nothing is read back, so
                // callers cannot tell whether any row matched.
                statement.step()
            }
        }
    }

    override fun getAll(namespace: String): List<Download> =
        query("SELECT * FROM download WHERE namespace = ? ORDER BY dateCreated", namespace)

    override fun insert(download: Download) {
        write(
            "INSERT OR REPLACE INTO `download` (`request`,`id`,`dateCreated`,`totalFileSize`,`fileName`," +
                "`tempFileName`,`state`,`namespace`) VALUES (?,?,?,?,?,?,?,?)"
        ) {
            // Bind positions 1 to 8 follow the column list in the SQL above; changing one order
            // without the other stores values in the wrong columns.
            it.bindText(1, requestConverter.fromRequest(download.request))
            it.bindText(2, download.id)
            it.bindLong(3, download.dateCreated)
            it.bindLong(4, download.fileSize)
            it.bindText(5, download.fileName)
            it.bindText(6, download.tempFileName)
            it.bindText(7, download.state.name)
            it.bindText(8, download.namespace)
        }
    }

    /**
     * id is the primary key, so at most one row comes back.
     */
    override fun get(downloadId: String): Download? =
        query("SELECT * FROM download WHERE id = ?", downloadId).firstOrNull()

    override fun getDownloadByState(namespace: String, state: STATE): List<Download> =
        query("SELECT * FROM download WHERE namespace = ? AND state = ? ORDER BY dateCreated", namespace, state.name)

    override fun removeById(downloadId: String) {
        write("DELETE FROM download WHERE id = ?") { it.bindText(1, downloadId) }
    }

    override fun updateState(downloadId: String, state: STATE) {
        write("UPDATE download SET state = ? WHERE id = ?") {
            it.bindText(1, state.name)
            it.bindText(2, downloadId)
        }
    }

    override fun updateTotalSize(downloadId: String, size: Long) {
        write("UPDATE download SET totalFileSize = ? WHERE id = ?") {
            it.bindLong(1, size)
            it.bindText(2, downloadId)
        }
    }
}
