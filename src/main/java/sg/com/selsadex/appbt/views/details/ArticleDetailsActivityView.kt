/*
 * Defines the view layer contract for the article detail screen. It combines the bookmark, speech,
 * share, font, web view scroll and podcast player roles with setup, fragment loading, listener
 * registration, toolbar, subscribe button, translation dialog and disposal calls. Members with
 * empty default bodies are optional, so an implementer overrides only the ones it uses. Members
 * without bodies must be provided by every implementer.
 */
package sg.com.selsadex.appbt.views.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.details.fragments.listeners.ArticleDetailWebViewListener
import sg.com.selsadex.appbt.views.details.listeners.ArticleChangeListener
import sg.com.selsadex.appbt.views.details.listeners.ArticleTranslationListener
import sg.com.selsadex.appbt.views.details.listeners.OnViewListener
import sg.com.selsadex.appbt.views.details.usecases.TranslationGAUseCase
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerView

interface ArticleDetailsActivityView : BookmarkUpdateView, SpeechUpdateView, ShareUpdateView,
    FontAppearanceUpdateView, ArticleDetailWebViewListener, PodcastPlayerView {

    fun setup(fragmentManager: FragmentManager)
    /**
     * from defaults to an empty string, so callers with no source value can omit it.
     */
    fun setupFragments(articleId: String, articleList: List<ArticleInfo>, from: String = "")
    fun setOnViewListener(listener: OnViewListener)
    fun setOnArticleChange(listener: ArticleChangeListener)
    /**
     * An empty default body means that implementers which do not report translation analytics can
     * ignore this.
     */
    fun setTranslationGAUseCase(translationGAUseCase: TranslationGAUseCase) {}

    /**
     * activity defaults to null, so callers may update the toolbar without passing one.
     */
    fun updateToolbar(articleInfo: ArticleInfo, activity: Activity? = null) {}
    fun reloadFragments()
    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    fun onActionModeStarted(mode: ActionMode?) {}

    /**
     * The Boolean decides whether the subscribe button is shown, and the default body ignores it.
     */
    fun updateSubscribeCTAButton(showSubscribeButton: Boolean) {}
    fun setOnSubscribeClickListener(listener: View.OnClickListener) {}

    /**
     * Receives both the source text and its translation for display. The default body does
     * nothing.
     */
    fun updateTranslationDialog(context: Context, fromText: String, translatedText: String) {}
    fun setOnTranslationListener(listener: ArticleTranslationListener) {}
    /**
     * Has no default body, so every implementer must provide its own release logic.
     */
    fun dispose()
}
