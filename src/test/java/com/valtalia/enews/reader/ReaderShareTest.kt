package com.valtalia.enews.reader

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_
import com.valtalia.enews.activities.narticleview.NewArticlePageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.platform.android.epaper.customreader.registerReaderServices
import unnamed.Issue
import unnamed.IssueManager
import unnamed.storeFixtureIssue

/** The reader's share buttons go through the sharing service the e-paper registers (dialog off: the system share sheet). */
@RunWith(RobolectricTestRunner::class)
class ReaderShareTest {
    private lateinit var issue: Issue

    @Before
    fun setUp() {
        IssueManager.resetInstance()
        registerReaderServices()
        // FileProvider keeps each authority's roots from the first test's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        issue = storeFixtureIssue()
    }

    @After
    fun tearDown() = IssueManager.resetInstance()

    private fun sharedIntent(): Intent {
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theShownPageIsSharedAsAnImage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val args = Bundle().apply { putString("issueId", issue.basePath) }
        val fragment = PagesFragment_().apply { arguments = args }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.shareContent()

        val shared = sharedIntent()
        assertEquals("image/png", shared.type)
        @Suppress("DEPRECATION")
        assertEquals("content", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun theCurrentArticleIsSharedAsItsLinkWithTheArticleCue() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NewArticlePageActivity_::class.java).putExtra("issueId", issue.basePath)
        val activity = Robolectric.buildActivity(NewArticlePageActivity_::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NewArticlePageFragment>().first()

        fragment.shareArticle()

        val shared = sharedIntent()
        assertEquals("text/plain", shared.type)
        assertEquals("http://localhost/reader/bt-2024-05-06?article=article-1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
