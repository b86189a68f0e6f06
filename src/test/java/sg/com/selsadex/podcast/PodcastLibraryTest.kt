/*
 * Exercises PodcastRepoImpl over an in-memory Room PodcastDatabase whose rows carry integer flags
 * for queued, downloaded and recent play. After four inserts the test checks that each list query
 * returns the rows whose flag is 1, in the orders shown, and that inserting an existing id again
 * keeps the stored row. It also checks that clearing the queue flag lets clearUnusedPodcasts
 * delete that row.
 */
package sg.com.selsadex.podcast

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.podcast.data.db.PodcastDatabase
import sg.com.selsadex.podcast.data.db.PodcastItem
import sg.com.selsadex.podcast.data.db.PodcastRepoImpl

@RunWith(RobolectricTestRunner::class)
class PodcastLibraryTest {
    /**
     * allowMainThreadQueries lets blockingAwait and blockingGet run queries on the test thread,
     * and the in-memory data is gone once tearDown closes the database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), PodcastDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val repo = PodcastRepoImpl(db.podcastDao())

    @After
    fun tearDown() = db.close()

    @Test
    fun queuedDownloadedAndRecentListsFollowTheFlags() {
        repo.addPodcast(PodcastItem(podcastId = "a", title = "A", createdDate = 1, isQueued = 1)).blockingAwait()
        repo.addPodcast(PodcastItem(podcastId = "b", title = "B", createdDate = 2, isQueued = 1, isDownloaded = 1, filePath = "/p/b.mp3")).blockingAwait()
        repo.addPodcast(PodcastItem(podcastId = "c", title = "C", createdDate = 3, isRecentPlay = 1)).blockingAwait()
        repo.addPodcast(PodcastItem(podcastId = "d", title = "D", createdDate = 4, isRecentPlay = 1)).blockingAwait()
        // A second insert of a stored id keeps the stored row.
        repo.addPodcast(PodcastItem(podcastId = "a", title = "changed")).blockingAwait()

        // Queued rows come back A (createdDate 1) before B (2), and "A" rather than "changed"
        // shows that the second insert of "a" was ignored.
        assertEquals(listOf("A", "B"), repo.loadAllQueuedPodcasts().blockingGet().map { it.title })
        assertEquals(listOf("/p/b.mp3"), repo.loadAllDownloadedPodcasts().blockingGet().map { it.filePath })
        // Recent plays come back newest first: d (createdDate 4) before c (3).
        assertEquals(listOf("d", "c"), repo.loadAllRecentPlayPodcasts().blockingGet().map { it.podcastId })

        // Taking "a" out of the queue leaves it unused, so the clean-up removes it.
        repo.updatePodcast(repo.getPodcast("a").blockingGet()[0].copy(isQueued = 0)).blockingAwait()
        repo.clearUnusedPodcasts().blockingAwait()
        assertEquals(emptyList<PodcastItem>(), repo.getPodcast("a").blockingGet())
        assertEquals(listOf("b"), repo.loadAllQueuedPodcasts().blockingGet().map { it.podcastId })
    }
}
