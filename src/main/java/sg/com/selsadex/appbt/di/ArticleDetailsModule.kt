package sg.com.selsadex.appbt.di

import androidx.lifecycle.LifecycleOwner
import com.fentario.OBSDK.FetchRecommendations.OBRequest
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.details.usecases.TextToSpeechUseCase
import sg.com.selsadex.appbt.views.details.usecases.TextToSpeechUseCaseImpl
import sg.com.selsadex.texttospeech.TextToSpeech
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityView
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewImpl
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentView
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewImpl
import sg.com.selsadex.appbt.views.details.fragments.CTAArticleView
import sg.com.selsadex.appbt.views.details.ArticleKeywordAnalyticManager
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.GamificationAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.GamificationAnalyticManagerImpl
import sg.com.selsadex.appbt.views.details.usecases.BookmarkArticleUseCase
import sg.com.selsadex.appbt.views.details.usecases.BookmarkArticleUseCaseImpl
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.usecase.CampaignBannerUseCase
import com.selsadex.rewardsmodule.view.CampaignView
import com.selsadex.rewardsmodule.view.CampaignViewModel
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainModelParser
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepo
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepoImpl
import sg.com.selsadex.appbt.views.details.usecases.ShareArticleUseCase
import sg.com.selsadex.appbt.views.details.usecases.ShareArticleUseCaseImpl
import sg.com.selsadex.loginmodule.LoginManager
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadUseCase
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.data.db.repo.translation.TranslationRepo
import sg.com.selsadex.appbt.data.db.repo.translation.TranslationRepoImpl
import sg.com.selsadex.appbt.domains.usecases.translation.TranslationUseCase
import sg.com.selsadex.appbt.views.details.fragments.STArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.details.gamification.GamificationTrackingArticleRead
import sg.com.selsadex.appbt.views.details.gamification.STGamificationTrackingArticleReadImpl

/**
 * The article screen (ArticleDetailsActivity) and its pages.
 */
val articleDetailsModule = module {
    factory<ArticleDetailsActivityView> { ArticleDetailsActivityViewImpl() }
    viewModel { ArticleDetailsActivityViewModel() }
    factory<ArticleDetailsFragmentView> { (loginManager: LoginManager, lifecycleOwner: LifecycleOwner) ->
        ArticleDetailsFragmentViewImpl(loginManager, lifecycleOwner)
    }
    factory { CTAArticleView(androidContext()) }
    factory { CampaignView(CampaignViewModel(get(), CampaignBannerUseCase(CampaignSharedPreferences(androidContext())))) }
    factory<BookmarkArticleUseCase> { BookmarkArticleUseCaseImpl(get()) }
    factory { ArticleKeywordAnalyticManager(get(), get()) }
    factory<ShareArticleUseCase> { ShareArticleUseCaseImpl(get()) }
    // Listen-aloud: one speech engine for the app, read through the page's text-to-speech use case.
    single { TextToSpeech(androidContext()) }
    factory<TextToSpeechUseCase> { TextToSpeechUseCaseImpl(get(), get(), get()) }
    factory<OutbrainRepo> { OutbrainRepoImpl(OBRequest("", ""), OutbrainModelParser(androidContext())) }
    // An article page counts for the rewards campaign when its reader reaches its end.
    viewModel<ArticleDetailsFragmentViewModel> { (articleId: String) ->
        STArticleDetailsFragmentViewModel(get(), get(), get(), get(), articleId, get { parametersOf(articleId) })
    }
    factory<GamificationTrackingArticleRead> { (articleId: String) ->
        // The tracker gets the article id without the publication name and the visitor id of the moment.
        STGamificationTrackingArticleReadImpl(
            get { parametersOf(Utils.getArticleIdWithoutPubName(articleId), get<LoginManager>().userSession.getVisitorId()) },
            get()
        )
    }
    factory { (articleId: String, visitorId: String) ->
        TrackingArticleReadUseCase(articleId, visitorId, get(), CampaignSharedPreferences(androidContext()))
    }
    // Translation of the article's text.
    TranslationApiDefinition()
    factory<TranslationRepo> { TranslationRepoImpl(get()) }
    factory { TranslationUseCase(get()) }
    // The article's analytics (screen view of an opened link, read-aloud tracking).
    factory { ArticleDetailsAnalyticManager(get(), get(), get(), get(), get()) }
    single<GamificationAnalyticManager> { GamificationAnalyticManagerImpl() }
    single { SphAnalyticTrackerDefinition.instance(this, it) }
}
