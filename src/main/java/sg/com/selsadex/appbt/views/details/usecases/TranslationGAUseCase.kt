/*
 * Declares the analytics calls of the translation tool: the state, tool and onboarding events take
 * a click action, and the tutorial event takes a click category.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.domains.AnalyticManager.ClickAction
import sg.com.selsadex.appbt.domains.AnalyticManager.ClickCategory

/** Sends the analytics events of the article translation tool. */
interface TranslationGAUseCase {
    fun translationState(clickAction: ClickAction)
    fun translationTool(clickAction: ClickAction)
    fun translationOnboarding(clickAction: ClickAction)
    fun translationTutorial(clickCategory: ClickCategory)
}
