/*
 * Scope extensions that build tutorial use cases, each choosing one Tutorials key for its resource
 * ids. The type of each get() comes from the tutorial class's first constructor parameter.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.tutorial.AuthorTutorial
import sg.com.selsadex.appbt.views.tutorial.BookmarksTutorial
import sg.com.selsadex.appbt.views.tutorial.EpaperFragmentTutorial
import sg.com.selsadex.appbt.views.tutorial.HomeFragmentTutorial
import sg.com.selsadex.appbt.views.tutorial.TutorialResources
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase
import sg.com.selsadex.appbt.views.tutorial.Tutorials

/** tutorialModule's named tutorials: each gets the app's preferences and its screen's resources. */
internal fun Scope.tutorialUseCase1(resources: TutorialResources): TutorialUseCase =
    EpaperFragmentTutorial(get(), resources.getResourceIds(Tutorials.EPAPER))

/**
 * Same class as tutorialUseCase1, differing only in the EPAPER2 resource ids.
 */
internal fun Scope.tutorialUseCase2(resources: TutorialResources): TutorialUseCase =
    EpaperFragmentTutorial(get(), resources.getResourceIds(Tutorials.EPAPER2))

/**
 * Each of these calls builds a new use case; nothing here caches it.
 */
internal fun Scope.tutorialUseCase3(resources: TutorialResources): TutorialUseCase =
    BookmarksTutorial(get(), resources.getResourceIds(Tutorials.BOOKMARKS))

internal fun Scope.tutorialUseCase4(resources: TutorialResources): TutorialUseCase =
    HomeFragmentTutorial(get(), resources.getResourceIds(Tutorials.HOME))

internal fun Scope.tutorialUseCase10(resources: TutorialResources): TutorialUseCase =
    AuthorTutorial(get(), resources.getResourceIds(Tutorials.AUTHOR))
