/*
 * Shows the subscribe call-to-action only to users whom LoginManager does not report as
 * subscribers.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.loginmodule.LoginManager

class SubscribeButtonCTAUseCaseImpl(private val loginManager: LoginManager) :
    SubscribeButtonCTAUseCase, BaseArticleUseCaseImpl() {

    override fun isSubscribeButtonShowed(): Boolean {
        return !loginManager.isSubscriber()
    }
}
