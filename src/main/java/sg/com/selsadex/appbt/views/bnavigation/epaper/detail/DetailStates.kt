package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PublicationPaper
import sg.com.selsadex.pdfdirector.models.SearchResults

/** What the reader's screen does on a gesture or when sharing ends. */
sealed class DetailAction {
    class SinglePressed : DetailAction()
    class Zoomed(val isZoomed: Boolean) : DetailAction()
    class ClosedShare : DetailAction()
}

/** What one page of the reader shows, posted under the page's name. */
sealed class PageAction {
    class Loading : PageAction()
    class LoadedPage(val page: PageData) : PageAction()
    class Error(val error: Throwable) : PageAction()
    class DisplayInteractiveAds(val interactiveAds: List<InteractiveData>) : PageAction()
    class DisplaySearchResultPage(val results: List<ClassifiedData>) : PageAction()
    class DisplayShareCoordinates(val coordinates: List<ClassifiedData>) : PageAction()
}

/** The state of the whole issue in the reader. */
sealed class DetailState {
    class LoadedPaper(val paper: PublicationPaper) : DetailState()
    class Error(val error: Throwable) : DetailState()
    object ClassifiedLoading : DetailState()
    object ShareLoading : DetailState()
    object SearchLoading : DetailState()
    class ShowSearch(val results: List<SearchResults>) : DetailState()
    class SearchError(val error: Throwable) : DetailState()
}
