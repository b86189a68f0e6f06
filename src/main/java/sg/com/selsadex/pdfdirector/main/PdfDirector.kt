package sg.com.selsadex.pdfdirector.main

import io.reactivex.Single
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.network.model.MasterZipResponse
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.data.repo.PdfApiRepoImpl
import sg.com.selsadex.pdfdirector.di.moduleEpaper
import sg.com.selsadex.pdfdirector.di.moduleRepo
import sg.com.selsadex.pdfdirector.di.moduleUsecase
import sg.com.selsadex.pdfdirector.domains.ClassifiedXmlParser
import sg.com.selsadex.pdfdirector.domains.InteractiveXmlParser
import sg.com.selsadex.pdfdirector.domains.listeners.OnApiErrorListener
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.pdfdirector.models.PublicationCover
import sg.com.selsadex.pdfdirector.models.PublicationPaper
import sg.com.selsadex.pdfdirector.models.SearchResults
import sg.com.selsadex.pdfdirector.usecases.SearchPdfUseCase
import sg.com.selsadex.pdfdirector.utils.KoinInjector

/**
 * @param apiKey is API key to pull and download the API data from PDF service
 * @param tokenInterceptor is an interceptor added for authenticating the Rest API call to
 * PDF service
 *
 * This is the constructor function that is needed to initialise dependency injection and inject
 * all the aggregated modules.
 *
 *This class also helps you to:
 *
 * 1. Pull the API data from PDF service
 * 2. Load the classified xml file
 * 3. Load the interactive ads xml file
 * 4. Parses the xml and prepares the ready to consume [ClassifiedData] and [InteractiveData]
 * objects
 *
 */
class PdfDirector(
  apiKey: String,
  tokenInterceptor: Interceptor
): KoinComponent {

  /**
   * These are the collection of dependency injection modules that are loaded from application.
   * The application modules basically mean are repository module, api package module and use case
   * module.
   */
  private val koinModules: List<Module> = listOf(moduleRepo, moduleEpaper, moduleUsecase)

  /**
   * This repo class instance helps you to get the related API object and the paper download file.
   * It is created with the API key and the token interceptor passed to this class.
   */
  private val apiRepo by inject<PdfApiRepoImpl>(
    parameters = { parametersOf(apiKey, tokenInterceptor) }
  )

  /**
   * This is the dependency injection point to get the classified xml parsing related classes.
   * The related class [ClassifiedXmlParser] basically helps you to parse the classified
   * ads xml file and prepare the data inside the Reader application in a ready to consume manner.
   */
  private val classifiedXmlParser by inject<ClassifiedXmlParser>()

  /**
   * This is the dependency injection point to get the interactive ads xml parsing related classes.
   * The [interactiveXmlParser] basically helps you to parse the interactive ads xml file and
   * prepare the data inside the Reader application in a ready to consume manner.
   */
  private val interactiveXmlParser by inject<InteractiveXmlParser>()

  /**
   * This is the dependency injection point to get the search related classes.
   * The related class [SearchPdfUseCase] basically helps you to search the PDF for some texts for
   * a particular classified and inside the reader it will be helpful to give search result details.
   */
  private val searchPdfUseCase by inject<SearchPdfUseCase>()

  /**
   * Initialisers run in declaration order, so koinModules must stay declared above this block or
   * it would still be null here. The injected properties above are Koin's lazy inject delegates,
   * so declaring them earlier only creates the delegates and resolves nothing. Each dependency is
   * looked up on first use, which must come after this block has loaded the modules. An injected
   * property read from an initialiser placed before this block would be looked up before the
   * modules are loaded. apiKey and tokenInterceptor are captured by the parameters lambda and are
   * only handed to the repository when apiRepo is first read, not at construction.
   */
  init {
    // The same koinModules list is later given to dispose, so every module loaded here is the one
    // unloaded there. After dispose, any injected property not yet read has nothing left to
    // resolve against. Those already read keep the instance they resolved, because the lazy
    // delegate caches it. The modules are shared by the Koin context rather than owned by one
    // instance, so disposing one instance also affects any other instance that loaded the same
    // modules.
    KoinInjector.loadModules(koinModules)
  }

  /**
   * This call helps to parse the classified xml file at [filePath] with the given [password]
   * and prepare the related data in a ready to consume manner.
   *
   * @return Single<List<ClassifiedData>> for the list of [ClassifiedData] that is needed to be
   * parsed
   */
  fun loadClassifiedXml(
    filePath: String,
    password: String
  ) = classifiedXmlParser.parse(
    filePath,
    password
  )

  /**
   * This call helps to parse the interactive ads xml file at [filePath] and prepare the related
   * data in a ready to consume manner.
   *
   * @return Single<List<InteractiveData>> that is needed to be parsed
   */
  fun loadInteractiveAds(
    filePath: String
  ) = interactiveXmlParser.parse(
    filePath
  )

  /**
   * This call helps to connect with PDF service and pull out the pages of the publication for
   * the given date.
   *
   * @return Observable<List<PublicationPaper>>
   */
  fun loadPages(
    publication: Publication,
    date: String
  ) = apiRepo.getPages(
    publication,
    date
  )

  /**
   * Loads the pages of the publication for the given date from the PDF service.
   */
  fun loadPagesFromRemote(
    publication: Publication,
    date: String
  ) = apiRepo.getPagesFromRemote(
    publication,
    date
  )

  /**
   * This call helps to connect with PDF service and pull out the pages of the publication for
   * the given date.
   *
   * The input parameter listener [listener] is passed to the repository to be told of API errors.
   *
   * @return Observable<List<PublicationPaper>>
   */
  fun loadPages(
    publication: Publication,
    date: String,
    listener: OnApiErrorListener
  ) = apiRepo.getPages(
    publication,
    date,
    listener
  )

  /**
   * This call helps to connect with PDF service and pull out the covers of the publication as a
   * list of [PublicationCover] objects.
   *
   * @return Observable<List<PublicationCover>>
   */
  fun loadCovers(
    publication: Publication
  ) = apiRepo.getCovers(publication)

  /**
   * This call helps to get the masterZip related information from the PDF service
   */
  fun getMasterZipInfo(
    publication: Publication,
    date: String
  ): Single<MasterZipResponse> = apiRepo.getMasterZip(
    publication,
    date
  )

  /**
   * This call helps to perform the search on the PDF for the given query text. The PDF search
   * depends on the [classifiedKey] of the classified, [queryText] is the text used to make the
   * search.
   */
  fun loadPagesWithQuery(
    publicationPaper: PublicationPaper,
    queryText: String,
    classifiedKey: String
  ): Single<List<SearchResults>> = searchPdfUseCase.execute(
    publicationPaper,
    queryText,
    classifiedKey
  )

  /**
   * This is the cleaning function which unloads all the modules that are added to that
   * of current koin context
   */
  fun dispose() =
    KoinInjector.unloadModules(koinModules)
}
