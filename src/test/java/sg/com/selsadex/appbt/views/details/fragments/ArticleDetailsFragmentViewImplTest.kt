package sg.com.selsadex.appbt.views.details.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.UserSessionImpl

/**
 * The paywall prompt's rule by user type: a registered reader is offered only to subscribe, a
 * subscriber sees no prompt text.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailsFragmentViewImplTest {

    private val loginManager = GlobalContext.get().get<LoginManager>()

    @After
    fun tearDown() {
        (loginManager.userSession as UserSessionImpl).storageProvider.setString(UserSessionImpl.USER_TYPE, "")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("paywall" to ""))
    }

    private fun promptFor(storedUserType: String): TextView {
        (loginManager.userSession as UserSessionImpl).storageProvider.setString(UserSessionImpl.USER_TYPE, storedUserType)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("paywall" to """{"subscribeText":"Subscribe now"}"""))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ArticleDetailsFragmentViewImpl(loginManager, activity)
        val root = view.inflate(activity.layoutInflater, null, null)!!
        view.changeDisplayState(
            ArticleDetailsFragmentView.ArticleDisplayState.NativePremium(
                ArticleDetail(documentId = "9001", headline = "Bank profit rises", contentPreview = "<p>Profit rose.</p>")
            )
        )
        return root.findViewById(R.id.premium_subscribe_or_login_text)
    }

    @Test
    fun registeredReaderIsOfferedOnlyToSubscribe() {
        val prompt = promptFor("reg_nonsub")

        assertEquals(View.VISIBLE, prompt.visibility)
        assertEquals("Subscribe now to read the full story.", prompt.text.toString())
    }

    @Test
    fun subscriberSeesNoPromptText() {
        assertEquals(View.GONE, promptFor("st_premium").visibility)
    }
}
