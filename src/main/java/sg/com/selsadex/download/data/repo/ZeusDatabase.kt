/*
 * Lazily builds one Room AppDatabase from the first caller's context and returns that same
 * instance afterwards; @Synchronized keeps concurrent first calls from building two.
 */
package sg.com.selsadex.download.data.repo

import android.content.Context
import androidx.room.Room

internal object ZeusDatabase {

    private var appDatabase: AppDatabase? = null
    @Synchronized
    fun getDatabase(context: Context): AppDatabase {
        if (appDatabase == null) {
            appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "123").build()
        }
        return appDatabase as AppDatabase
    }

}
