package sg.com.selsadex.appbt.views.details.usecases

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.domains.ArticleShare
import sg.com.selsadex.appbt.model.ArticleDetail

@RunWith(RobolectricTestRunner::class)
class ShareArticleUseCaseImplTest {

    @Test
    fun sharesTheLoadedArticleUrlUnderItsPageId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val useCase = ShareArticleUseCaseImpl(ArticleShare())

        useCase.share(activity, "page-1")
        assertFalse(useCase.hasUrl("page-1"))
        assertNull(shadowOf(activity).nextStartedActivity)

        useCase.mapArticle("page-1", ArticleDetail(documentId = "doc-9", headline = "Rates hold", url = "https://news.example/a/9"))
        assertTrue(useCase.hasUrl("page-1"))
        useCase.share(activity, "page-1")

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://news.example/a/9", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Rates hold", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
