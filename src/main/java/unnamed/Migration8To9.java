/*
 * Room migration from schema version 8 to 9. It adds a non-null integer run_in_foreground column
 * to the workspec table, and existing rows get 0.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration8To9 extends Migration {

    public static final Migration8To9 INSTANCE = new Migration8To9();

    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase connection) {
        connection.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
    }
}
