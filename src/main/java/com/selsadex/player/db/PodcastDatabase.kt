/*
 * Provides one process-wide Room database holding the Podcast table at schema version 6.
 * getDatabase builds it on first use with double-checked locking and returns that same instance
 * afterwards.
 */
package com.selsadex.player.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.PodcastDao
import unnamed.Podcast

@Database(
    entities = [Podcast::class],
    version = 6,
    exportSchema = false
)
abstract class PodcastDatabase : RoomDatabase() {
    abstract fun podcastDao(): PodcastDao

    companion object {
        @Volatile
        private var instance: PodcastDatabase? = null

        fun getDatabase(context: Context): PodcastDatabase {
            // If instance already exists, return it
            instance?.let { return it }

            // Otherwise create new instance
            return synchronized(this) {
                // Checked again inside the lock because another thread may have built the database
                // in the meantime. Without this check, two databases could open the same file.
                instance?.let { return it }
                val dbInstance = Room.databaseBuilder(
                    context.applicationContext,
                    PodcastDatabase::class.java,
                    "podcast-db"
                ).build()
                instance = dbInstance
                dbInstance
            }
        }
    }
}
