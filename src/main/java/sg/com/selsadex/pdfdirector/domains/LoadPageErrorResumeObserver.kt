/*
 * Supplies a fallback when loading papers fails. Its Function<Throwable, Observable> shape matches
 * RxJava's onErrorResumeNext, and apply rebuilds the papers from JSON held by the listener instead
 * of failing.
 */
package sg.com.selsadex.pdfdirector.domains

import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.functions.Function
import sg.com.selsadex.network.model.PdfBundle
import sg.com.selsadex.pdfdirector.domains.listeners.OnApiErrorListener
import sg.com.selsadex.pdfdirector.models.PublicationPaper

internal class LoadPageErrorResumeObserver(
  private val pageMapper: PaperResponseMapper,
  private val listener: OnApiErrorListener,
  private val publication: String,
  private val date: String
) : Function<Throwable, Observable<List<PublicationPaper>>> {
  override fun apply(throwable: Throwable): Observable<List<PublicationPaper>> {
    val adapter = Moshi.Builder().build()
      .adapter<PdfBundle>(PdfBundle::class.java)
    // Moshi returns null for a JSON null and throws on malformed JSON, which then escapes apply.
    val pdfBundle = adapter.fromJson(listener.getJson())

    return if (pdfBundle != null) {
      // blockingGet blocks the calling thread until mapping ends; an empty result gives no papers.
      val response =
        pageMapper.execute(listOf(pdfBundle), publication, date).blockingGet(emptyList())

      response.forEach {
        // Only papers matching this observer's publication and date get thumbnail download paths;
        // the others pass through unchanged.
        if (it.publication == publication && it.date == date) {
          it.listSection.forEach { section ->
            section.listPdf.forEach {
              it.thumbnailData?.let { thumbnailData ->
                thumbnailData.download.folderPath = listener.getThumbnailDirectory()
                thumbnailData.download.filename = thumbnailData.filename
              }
            }
          }
        }
      }
      Observable.just(response)
    } else {
      // With no bundle to fall back on, the original error is emitted unchanged.
      Observable.error(throwable)
    }
  }

}
