/*
 * Reads interactive hotspots from an archive. parseInteractiveFile passes the archive to
 * Athena.unzip with a temp folder beside it and pull-parses Interactive/intCoords.xml there. It
 * builds one InteractiveData per page child of the pages root, with each page's popups nested in
 * through readPopUps. After parsing, every page gets a folderPath pointing at Interactive/files/
 * inside the temp folder. parse runs all of this lazily in a Single's map, so a missing archive,
 * missing XML or parse failure arrives as an error.
 */
package sg.com.selsadex.pdfdirector.domains

import android.util.Xml
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import org.xmlpull.v1.XmlPullParser
import sg.com.selsadex.fileprocessing.main.Athena
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.pdfdirector.models.PopUpData

/**
 *
 * Generate data for Interactive/intCoords.xml
 */
class InteractiveXmlParser : BaseXmlParser() {

  val spotTypeTag = "spotType"
  val spotCoordXTag = "spotCoordX"
  val spotCoordYTag = "spotCoordY"
  val spotWidthTag = "spotWidth"
  val spotHeightTag = "spotHeight"
  val spotContentTag = "spotContent"
  val pageNameTag = "pageName"
  val popupsTag = "popups"
  val popupContentTag = "popupContent"
  val popupCoordXTag = "popupCoordX"
  val popupCoordYTag = "popupCoordY"
  val popupWidthTag = "popupWidth"
  val popupHeightTag = "popupHeight"

  /**
   * Reads a popups element into a list, one PopUpData per popup child. It is called from the page
   * callback and returns with the parser on the popups end tag, so the page loop carries on.
   */
  private fun readPopUps(parser: XmlPullParser): List<PopUpData> {
    return readTag(parser, popupsTag, ArrayList<PopUpData>()) { popupsParser, popUps ->
      popUps.add(readTag(popupsParser, "popup", PopUpData()) { popUpParser, popUp ->
        when (popUpParser.name) {
          // Unknown popup children are skipped; a popup that lacks a coordinate or size tag keeps
          // PopUpData's default for that field.
          popupContentTag -> popUp.content = getStringFromXmlElement(popUpParser, popupContentTag)
          popupCoordXTag -> popUp.x = getFloatFromXmlElement(popUpParser, popupCoordXTag)
          popupCoordYTag -> popUp.y = getFloatFromXmlElement(popUpParser, popupCoordYTag)
          popupWidthTag -> popUp.width = getFloatFromXmlElement(popUpParser, popupWidthTag)
          popupHeightTag -> popUp.height = getFloatFromXmlElement(popUpParser, popupHeightTag)
          else -> skip(popUpParser)
        }
      })
    }
  }

  fun parse(filePath: String): Single<List<InteractiveData>> {
    return Single.just(filePath)
        .map {
          parseInteractiveFile(filePath, this, it)
        }
  }

  companion object {
    fun parseInteractiveFile(filePath: String, interactiveXmlParser: InteractiveXmlParser,
      it: String): MutableList<InteractiveData> {
      val file = File(filePath)
      if (file.exists()) {
        val tempDecryptFolder = File(file.parent, "decrypt-${file.name}")
        Athena.unzip(file.absolutePath, tempDecryptFolder.absolutePath)

        // Fixed path inside the unpacked folder. If it is absent, the FileNotFoundException names
        // the archive path, not this inner path.
        val interactiveFile = File(tempDecryptFolder, "Interactive/intCoords.xml")
        if (interactiveFile.exists()) {
          val parser = Xml.newPullParser()
          parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
          val stream = FileInputStream(interactiveFile)
          // The try/finally covers only parsing: it closes the stream even when parsing throws,
          // and the exception still propagates.
          val list = try {
          parser.setInput(stream, null)
          // Positions the parser on the root start tag; a root other than pages is skipped by
          // readTag and gives an empty list.
          parser.nextTag()
          interactiveXmlParser.readTag(parser, "pages",
              ArrayList<InteractiveData>()) { pagesParser, pages ->
            pages.add(interactiveXmlParser.readTag(pagesParser, "page",
                InteractiveData()) { pageParser, page ->
              when (pageParser.name) {
                // The spot type text goes through InteractiveData.Type.toType before it is stored
                // as objectType.
                interactiveXmlParser.spotTypeTag -> page.objectType = InteractiveData.Type.toType(
                    interactiveXmlParser.getStringFromXmlElement(pageParser, interactiveXmlParser.spotTypeTag))
                interactiveXmlParser.spotCoordXTag -> page.x = interactiveXmlParser.getFloatFromXmlElement(
                    pageParser, interactiveXmlParser.spotCoordXTag)
                interactiveXmlParser.spotCoordYTag -> page.y = interactiveXmlParser.getFloatFromXmlElement(
                    pageParser, interactiveXmlParser.spotCoordYTag)
                interactiveXmlParser.spotWidthTag -> page.width = interactiveXmlParser.getFloatFromXmlElement(
                    pageParser, interactiveXmlParser.spotWidthTag)
                interactiveXmlParser.spotHeightTag -> page.height = interactiveXmlParser.getFloatFromXmlElement(
                    pageParser, interactiveXmlParser.spotHeightTag)
                interactiveXmlParser.spotContentTag -> {
                  val value = interactiveXmlParser.getStringFromXmlElement(pageParser,
                      interactiveXmlParser.spotContentTag)
                  page.content = value
                  // Takes the text from after "files/" through ".gif". For "x/files/anim.gif",
                  // substring(2 + 6, 12 + 4) gives "anim.gif". Without ".gif" following "files/",
                  // gifFileName is left unset.
                  val gifStart = value.indexOf("files/")
                  val gifEnd = if (gifStart >= 0) value.indexOf(".gif", gifStart + "files/".length) else -1
                  if (gifEnd >= 0) page.gifFileName = value.substring(gifStart + "files/".length,
                      gifEnd + ".gif".length)
                }
                interactiveXmlParser.pageNameTag -> page.pdfFileName = interactiveXmlParser.getStringFromXmlElement(
                    pageParser, interactiveXmlParser.pageNameTag)
                // Hands the nested popups element to readPopUps, which consumes it through its end
                // tag.
                interactiveXmlParser.popupsTag -> page.listPopUp = interactiveXmlParser.readPopUps(
                    pageParser)
                else -> interactiveXmlParser.skip(pageParser)
              }
            })
          }
          } finally {
            stream.close()
          }

          list.forEach {
            // Ends with a slash, so appending a bare file name gives a full path, for example
            // .../Interactive/files/anim.gif.
            it.folderPath = tempDecryptFolder.absolutePath + "/Interactive/files/"
          }

          tempDecryptFolder.delete()

          return list
        } else {
          // Two throws carry the same message: this one when the archive unpacked but lacked the
          // XML, and the one below when the archive itself is absent.
          throw FileNotFoundException("$filePath not found")
        }
      } else {
        throw FileNotFoundException("$filePath not found")
      }
    }
  }

  override fun getNamespace(): String? {
    return null
  }

}
