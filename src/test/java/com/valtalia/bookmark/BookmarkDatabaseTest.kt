/*
 * Checks the upgrade of a version-1 bookmark database, whose type column holds integers, to named
 * BookmarkType values. The test creates the old table by hand in the file BookmarkDatabase opens
 * and marks it as version 1. It then lets getDatabase upgrade the file on first use. tearDown
 * closes the database and clears the private static INSTANCE by reflection, so no open database
 * outlives the test.
 */
package com.valtalia.bookmark

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.valtalia.bookmark.data.BookmarkType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarkDatabaseTest {

    @After
    fun tearDown() {
        // INSTANCE holds the cached database; it is reset so that each test opens the file again.
        val field = BookmarkDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as BookmarkDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun version1IntegerTypesBecomeNames() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The file must have the same name BookmarkDatabase opens, or the upgrade would never see
        // these rows.
        val file = context.getDatabasePath("com.valtalia.bookmark")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE `BookmarkData` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `type` INTEGER, " +
                    "`issueId` TEXT, `refId` TEXT, `title` TEXT, `subTitle` TEXT, `date` INTEGER, `pageNumber` TEXT, " +
                    "`thumbImageName` TEXT, `dateString` TEXT, `publicationName` TEXT, `issueName` TEXT, " +
                    "`issueURL` TEXT, `thumbPath` TEXT)"
            )
            // 0 and 1 are the two known codes; 7 checks what happens to an unknown value.
            for ((title, type) in listOf("page" to 0, "article" to 1, "odd" to 7)) {
                db.execSQL(
                    "INSERT INTO BookmarkData (type, title, publicationName) VALUES (?, ?, ?)",
                    arrayOf<Any>(type, title, "P")
                )
            }
            // Sets SQLite's user_version, which marks the file as version 1 and leads to the
            // upgrade being run.
            db.version = 1
        }

        val rows = BookmarkDatabase.getDatabase(context).bookmarkDao().getBookmarksForPublication("P")

        // The expected list maps 0 to PAGE and 1 to ARTICLE, and the unknown 7 also to PAGE.
        assertEquals(
            listOf("page" to BookmarkType.PAGE, "article" to BookmarkType.ARTICLE, "odd" to BookmarkType.PAGE),
            rows.map { it.title to it.type }
        )
    }
}
