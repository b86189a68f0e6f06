package sg.com.selsadex.appbt.views.details.outbrain

import androidx.test.core.app.ApplicationProvider
import com.fentario.OBSDK.Entities.OBRecommendation
import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.Entities.OBThumbnail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutbrainModelParserTest {

    private fun rec(title: String, paid: Boolean, image: String?) =
        OBRecommendation(title, "https://r.example/$title", paid, image?.let { OBThumbnail(it) }, "src", null, null, "")

    @Test
    fun ownArticlesComeFirstAndPaidOnesUnderTheWebHeader() {
        val parser = OutbrainModelParser(ApplicationProvider.getApplicationContext())
        val list = parser.toOutbrainRecommendations(
            OBRecommendationsResponse(listOf(rec("paid", true, "https://i.example/p.jpg"), rec("own", false, null)))
        )

        assertEquals(listOf("Recommended for you", "own", "From around the web", "paid"), list.map { it.header.ifEmpty { it.title } })
        assertEquals(listOf(OBCardType.HEADER, OBCardType.DEFAULT, OBCardType.HEADER, OBCardType.ITEM_IMAGE), list.map { it.type })
        assertTrue(parser.toOutbrainRecommendations(OBRecommendationsResponse(emptyList())).isEmpty())
    }
}
