package sg.com.selsadex.appbt.views.details.usecases

/** Whether the article toolbar shows the subscribe button. */
interface SubscribeButtonCTAUseCase : BaseArticleUseCase {
    fun isSubscribeButtonShowed(): Boolean
}
