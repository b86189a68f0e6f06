/*
 * Declares the Koin dependency graph for the tutorials, the URL PDF screen and the settings and
 * menu use cases. The tutorial module builds one TutorialResources object and hands resource ids
 * from it to each named TutorialUseCase factory. The PDF module supplies a permission manager, a
 * view and a view model that needs a redirection string at injection time. The use case module
 * keeps the menu sections use case as one shared instance and builds the settings use cases fresh
 * each time.
 */
package sg.com.selsadex.appbt.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.domains.usecases.GetMenuSectionsUseCase
import sg.com.selsadex.appbt.utils.PermissionManager
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsAppearanceUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsDownloadedUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingsNotificationUseCaseImpl
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase
import sg.com.selsadex.appbt.views.tutorial.ArticleTutorial
import sg.com.selsadex.appbt.views.tutorial.HomeFragmentTutorial
import sg.com.selsadex.appbt.views.tutorial.SettingNotificationsTutorial
import sg.com.selsadex.appbt.views.tutorial.TutorialResources
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase
import sg.com.selsadex.appbt.views.tutorial.Tutorials
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfActivityView
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfViewModel

val tutorialModule = module {
    // Created once, when the module is defined, and captured by every tutorial factory below.
    val tutorialResources = TutorialResources()
    // Factory yields a new use case per injection. Callers must ask with the same qualifier, for
    // example named("epaper").
    factory<TutorialUseCase>(named("epaper")) { tutorialUseCase1(tutorialResources) }
    factory<TutorialUseCase>(named("epaper2")) { tutorialUseCase2(tutorialResources) }
    factory<TutorialUseCase>(named("bookmarks")) { tutorialUseCase3(tutorialResources) }
    factory<TutorialUseCase>(named("home")) { tutorialUseCase4(tutorialResources) }
    // HOME2 and HOME3 build the same class and differ only in the resource ids passed.
    factory<TutorialUseCase>(named("home2")) { HomeFragmentTutorial(get(),
        tutorialResources.getResourceIds(Tutorials.HOME2)
    ) }
    factory<TutorialUseCase>(named("home3")) { HomeFragmentTutorial(get(),
        tutorialResources.getResourceIds(Tutorials.HOME3)
    ) }
    factory<TutorialUseCase>(named("settings")) { SettingNotificationsTutorial(get(),
        tutorialResources.getResourceIds(Tutorials.SETTINGS)
    ) }
    factory<TutorialUseCase>(named("article")) { ArticleTutorial(get(),
        tutorialResources.getResourceIds(Tutorials.ARTICLE)
    ) }
    factory<TutorialUseCase>(named("article2")) { ArticleTutorial(get(),
        tutorialResources.getResourceIds(Tutorials.ARTICLE2)
    ) }
    factory<TutorialUseCase>(named("author")) { tutorialUseCase10(tutorialResources) }
}

val urlPdfModule = module {
    factory { PermissionManager.Builder().build() }
    factory { UrlPdfActivityView() }
    // Callers must pass urlRedirection as a parameter, for example through parametersOf, when
    // requesting this view model.
    viewModel { (urlRedirection: String) ->
        UrlPdfViewModel(
            get(),
            urlRedirection
        )
    }
}

val useCaseModule = module {
    // Single keeps one shared instance. The repository is looked up by its concrete
    // SectionRepoImpl type.
    single { GetMenuSectionsUseCase(get<SectionRepoImpl>()) }
    // Registered under the concrete type, so callers must request SettingsAppearanceUseCaseImpl
    // itself.
    factory { SettingsAppearanceUseCaseImpl(get()) }
    factory { SettingsNotificationUseCaseImpl(get()) }
    // Bound to the interface type, so callers request SettingsDownloadedUseCase rather than the
    // Impl class.
    factory<SettingsDownloadedUseCase> { SettingsDownloadedUseCaseImpl(get()) }
}
