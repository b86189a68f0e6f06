package sg.com.selsadex.appbt.di

import androidx.lifecycle.LifecycleOwner
import com.fentario.OBSDK.FetchRecommendations.OBRequest
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityView
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewImpl
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentView
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewDefaultImpl
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainModelParser
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepo
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepoImpl
import sg.com.selsadex.loginmodule.LoginManager

/**
 * The article screen (ArticleDetailsActivity) and its pages.
 */
val articleDetailsModule = module {
    factory<ArticleDetailsActivityView> { ArticleDetailsActivityViewImpl() }
    viewModel { ArticleDetailsActivityViewModel() }
    factory<ArticleDetailsFragmentView> { (loginManager: LoginManager, lifecycleOwner: LifecycleOwner) ->
        ArticleDetailsFragmentViewDefaultImpl(loginManager, lifecycleOwner)
    }
    factory<OutbrainRepo> { OutbrainRepoImpl(OBRequest("", ""), OutbrainModelParser(androidContext())) }
    viewModel<ArticleDetailsFragmentViewModel> { (articleId: String) ->
        ArticleDetailsFragmentViewModel(get(), get(), get(), articleId)
    }
}
