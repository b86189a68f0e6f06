/*
 * Builds PublicationCover models from network CoverSection data and attaches to each cover the
 * stored ZipDownload for its publication and date. execute zips the input with repo.all(), so
 * mapping runs only once the repository Maybe emits. If that Maybe completes empty, the result
 * completes empty too. The companion helpers keep no state and do the per-cover lookup and the
 * field copying.
 */
package sg.com.selsadex.pdfdirector.domains

import io.reactivex.Maybe
import sg.com.selsadex.network.model.CoverSection
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.PastCover
import sg.com.selsadex.pdfdirector.models.PublicationCover
import sg.com.selsadex.pdfdirector.models.ZipDownload

/**
 *
 * Transform from [CoverSection] to [PublicationCover].
 */
class CoverResponseMapper constructor(private val repo: ZipDownloaderRepoImpl) {

  fun execute(list: List<CoverSection>): Maybe<List<PublicationCover>> {
    return Maybe.zip(Maybe.just(list),
        repo.all() ) {
      sections: List<CoverSection>, downloads: List<ZipDownload> ->
      val listPublicationCover = mutableListOf<PublicationCover>()
      // One PublicationCover per section, in input order. Each cover carries the stored
      // download of its date, or a new IDLE one.
      sections.forEach { section ->
        val publicationCover = PublicationCover()
        publicationCover.publication = section.publication
        publicationCover.latestCover = section.latestCover?.let { coverData ->
          toCoverData(coverData, section.publication).apply {
            // date is the field toCoverData has just copied from the network cover.
            download = findOrCreateZipDownload(section.publication, date, downloads)
          }
        }
        publicationCover.pastCovers = section.pastCovers.map { past ->
          PastCover(past.sectionName, past.listCovers.map { coverData ->
            toCoverData(coverData, section.publication).apply {
              download = findOrCreateZipDownload(section.publication, date, downloads)
            }
          })
        }
        listPublicationCover.add(publicationCover)
      }
      listPublicationCover
    }
  }

  companion object {
    fun findOrCreateZipDownload(publication: String, date: String,
      list: List<ZipDownload>): ZipDownload {
      // Linear scan; if several stored downloads match both publication and date, the first one
      // wins.
      for (zipDownload in list) {
        if (zipDownload.publication == publication && zipDownload.date == date) {
          return zipDownload
        }
      }

      // A fresh object on every call that is not added to list, so two covers with the same
      // publication and date and no stored download each get their own IDLE instance.
      val zipDownload = ZipDownload()
      zipDownload.publication = publication
      zipDownload.date = date
      zipDownload.status = Status.IDLE
      return zipDownload
    }

    fun toCoverData(coverData: sg.com.selsadex.network.model.CoverData,
      publication: String): CoverData {
      return CoverData().apply {
        this.publication = publication
        this.date = coverData.date
        this.pageName = coverData.pageName
        // Nested file descriptors are copied field by field into Data; a null source leaves the
        // field null.
        this.thumbnailData = coverData.thumbnailData?.let {
          Data(it.filename, it.url, it.checksum)
        }
        this.coverImage = coverData.coverImage?.let {
          Data(it.filename, it.url, it.checksum)
        }
      }
    }
  }
}
