/*
 * Maps Download rows to and from SQLite statements for both download tables. COLUMNS, createTable,
 * bind and readAll all use the same eight columns, so a column change has to be made in all four
 * and in the schema check of AppDatabase_Impl. Status is stored as an integer through one shared
 * StatusConverter.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import sg.com.selsadex.pdfdirector.domains.typeconverters.StatusConverter
import sg.com.selsadex.pdfdirector.models.Download

/**
 * Column binding and reading shared by the generated-style DAOs of ziptable and pagetable
 * (same columns, both from [Download]).
 */
internal object DownloadRows {
    private val converter = StatusConverter()

    const val COLUMNS = "`id`,`publication`,`date`,`folderPath`,`filename`,`createdDate`,`version`,`status`"

    fun createTable(table: String) =
        "CREATE TABLE IF NOT EXISTS `$table` (`id` TEXT NOT NULL, `publication` TEXT NOT NULL, `date` TEXT NOT NULL, `folderPath` TEXT NOT NULL, `filename` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `version` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))"

    /**
     * Parameter indexes 1 to 8 follow the order of COLUMNS, which the insert statements pair with
     * eight placeholders.
     */
    fun bind(statement: SQLiteStatement, entity: Download) {
        statement.bindText(1, entity.downloadId)
        statement.bindText(2, entity.publication)
        statement.bindText(3, entity.date)
        statement.bindText(4, entity.folderPath)
        statement.bindText(5, entity.filename)
        statement.bindLong(6, entity.createdDate)
        statement.bindText(7, entity.version)
        // Stores the converter's integer for the status, and readAll turns it back with toStatus.
        statement.bindLong(8, converter.fromStatus(entity.status).toLong())
    }

    /**
     * The caller chooses the index, so the status can be bound at any placeholder of an UPDATE.
     */
    fun bindStatus(statement: SQLiteStatement, index: Int, status: sg.com.selsadex.pdfdirector.domains.enums.Status) {
        statement.bindLong(index, converter.fromStatus(status).toLong())
    }

    /**
     * Each column index is looked up by name once before stepping, so it works with SELECT *
     * whatever the column order, and a missing column throws. The create lambda gives a fresh
     * PageDownload or ZipDownload for each row, and a query with no rows returns an empty list.
     */
    fun <T : Download> readAll(statement: SQLiteStatement, create: () -> T): List<T> {
        val cId = getColumnIndexOrThrow(statement, "id")
        val cPublication = getColumnIndexOrThrow(statement, "publication")
        val cDate = getColumnIndexOrThrow(statement, "date")
        val cFolderPath = getColumnIndexOrThrow(statement, "folderPath")
        val cFilename = getColumnIndexOrThrow(statement, "filename")
        val cCreatedDate = getColumnIndexOrThrow(statement, "createdDate")
        val cVersion = getColumnIndexOrThrow(statement, "version")
        val cStatus = getColumnIndexOrThrow(statement, "status")
        val result = mutableListOf<T>()
        while (statement.step()) {
            result.add(create().apply {
                downloadId = statement.getText(cId)
                publication = statement.getText(cPublication)
                date = statement.getText(cDate)
                folderPath = statement.getText(cFolderPath)
                filename = statement.getText(cFilename)
                createdDate = statement.getLong(cCreatedDate)
                version = statement.getText(cVersion)
                status = converter.toStatus(statement.getLong(cStatus).toInt())
            })
        }
        return result
    }
}
