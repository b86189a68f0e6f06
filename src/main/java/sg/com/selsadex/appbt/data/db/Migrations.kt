package sg.com.selsadex.appbt.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The schema steps of `bt-db`: version 2 adds the search history, version 3 the bookmarks. */
object Migrations {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(BTAppDatabase_Impl.CREATE_SEARCH)
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(BTAppDatabase_Impl.CREATE_BOOKMARKS)
        }
    }
}
