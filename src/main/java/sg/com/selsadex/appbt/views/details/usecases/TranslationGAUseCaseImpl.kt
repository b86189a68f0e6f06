/*
 * Forwards translation-related analytics events to the detail screen's view model. Each method
 * casts the injected ViewModel to a specific type, so which methods may be called depends on the
 * view model this instance was built with. translationTool needs an
 * ArticleDetailsActivityViewModel, and the other three need an ArticleDetailsFragmentViewModel.
 */
package sg.com.selsadex.appbt.views.details.usecases

import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.domains.AnalyticManager.ClickAction
import sg.com.selsadex.appbt.domains.AnalyticManager.ClickCategory
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel

class TranslationGAUseCaseImpl(private val viewModel: ViewModel) : TranslationGAUseCase {
    override fun translationState(clickAction: ClickAction) {
        (viewModel as ArticleDetailsFragmentViewModel)
            .sendArticleDetailAnalytic(ClickCategory.TRANSLATION, clickAction)
    }

    override fun translationTool(clickAction: ClickAction) {
        (viewModel as ArticleDetailsActivityViewModel)
            .sendTranslationTool(ClickCategory.TRANSLATION_TOOL, clickAction)
    }

    override fun translationOnboarding(clickAction: ClickAction) {
        (viewModel as ArticleDetailsFragmentViewModel)
            .sendArticleDetailAnalytic(ClickCategory.TRANSLATION_TOOL_ONBOARDING, clickAction)
    }

    /**
     * Unlike the other methods, here the category varies and the action is always CLICK.
     */
    override fun translationTutorial(clickCategory: ClickCategory) {
        (viewModel as ArticleDetailsFragmentViewModel)
            .sendArticleDetailAnalytic(clickCategory, ClickAction.CLICK)
    }
}
