package sg.com.selsadex.appbt.views.details.usecases

import androidx.lifecycle.MutableLiveData
import org.jsoup.Jsoup
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.texttospeech.TextToSpeech
import sg.com.selsadex.texttospeech.external.TTSStatus

class TextToSpeechUseCaseImpl(
    private val loginManager: LoginManager,
    private val accountSettingsUseCase: AccountSettingsUseCase,
    private val textToSpeech: TextToSpeech
) : TextToSpeechUseCase, BaseArticleUseCaseImpl() {
    override fun startTTS(articleId: String) {
        val documentId = getArticleDocumentId(articleId)
        // An unknown article id does nothing: no speech starts and status is left untouched.
        val article = detailMap[documentId]
        article?.run {
            // Spoken prefix is the headline, then " by " and the comma-joined author names between
            // line separators. For example, authors A and B give "Headline\n by A, B \n". With no
            // authors, the headline runs straight into the body.
            val details = headline.plus(
                if (authors.isEmpty())
                    ""
                else
                    System.getProperty("line.separator") + " by " + authors.map { it.name }
                        .joinToString(separator = ", ") + " " + System.getProperty("line.separator")
            )
            // Logged-out readers of paid articles only hear the preview
            var body = if (isPaid && loginManager.userSession.isUserLogout)
                contentPreview
            else
                this.body
            // Parsing and then taking text() strips the HTML so only plain text is spoken. Oembed
            // blocks are removed first so their contents are not read aloud.
            val document = Jsoup.parse(body)
            document.select("div.oembed").remove()
            body = document.text()
            val sentence = details.plus(body)
            // Speed is reapplied from saved settings on every start, overriding any rate set
            // earlier through updateTTSSpeed.
            textToSpeech.setSpeed(accountSettingsUseCase.getTextToSpeechValue())
            textToSpeech.echoText(sentence, documentId)
        }
    }

    override fun getTTSStatus(): MutableLiveData<TTSStatus> = textToSpeech.statusLiveData

    override fun stopTTS() {
        textToSpeech.stop()
    }

    override fun updateTTSSpeed(rate: Float) {
        textToSpeech.setSpeed(rate)
    }

    companion object
}
