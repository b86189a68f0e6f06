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
   * Expects the parser on <popups>. Each child becomes one PopUpData and the reader finishes on
   * </popups>.
   */
  private fun readPopUps(parser: XmlPullParser): List<PopUpData> {
    return readTag(parser, popupsTag, ArrayList<PopUpData>()) { parser_0, data_0 ->
      data_0.add(readTag(parser_0, "popup", PopUpData()) { parser_1, data_1 ->
        when (parser_1.name) {
          popupContentTag -> data_1.content = getStringFromXmlElement(parser_1, popupContentTag)
          popupCoordXTag -> data_1.x = getFloatFromXmlElement(parser_1, popupCoordXTag)
          popupCoordYTag -> data_1.y = getFloatFromXmlElement(parser_1, popupCoordYTag)
          popupWidthTag -> data_1.width = getFloatFromXmlElement(parser_1, popupWidthTag)
          popupHeightTag -> data_1.height = getFloatFromXmlElement(parser_1, popupHeightTag)
          else -> skip(parser_1)
        }
      })
    }
  }

  fun parse(filePath: String): Single<List<InteractiveData>> {
    return Single.just(filePath)
        .map {
          // it is the same value as filePath.
          parseInteractiveFile(filePath, this, it)
        }
  }

  companion object {
    fun parseInteractiveFile(filePath: String, interactiveXmlParser: InteractiveXmlParser,
      it: String): MutableList<InteractiveData> {
      val file = File(filePath)
      if (file.exists()) {
        // Extracted into "decrypt-<archive name>" beside the archive, as in the classified parser.
        val tempDecryptFolder = File(file.parent, "decrypt-${file.name}")
        Athena.unzip(file.absolutePath, tempDecryptFolder.absolutePath)

        val interactiveFile = File(tempDecryptFolder, "Interactive/intCoords.xml")
        if (interactiveFile.exists()) {
          val parser = Xml.newPullParser()
          parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
          val stream = FileInputStream(interactiveFile)
          val list = try {
          parser.setInput(stream, null)
          parser.nextTag()
          // The root must be pages. Each child yields one InteractiveData.
          interactiveXmlParser.readTag(parser, "pages",
              ArrayList<InteractiveData>()) { parser_0, data_0 ->
            data_0.add(interactiveXmlParser.readTag(parser_0, "page",
                InteractiveData()) { parser_1, data_1 ->
              when (parser_1.name) {
                interactiveXmlParser.spotTypeTag -> data_1.objectType = InteractiveData.Type.toType(
                    interactiveXmlParser.getStringFromXmlElement(parser_1, interactiveXmlParser.spotTypeTag))
                interactiveXmlParser.spotCoordXTag -> data_1.x = interactiveXmlParser.getFloatFromXmlElement(
                    parser_1, interactiveXmlParser.spotCoordXTag)
                interactiveXmlParser.spotCoordYTag -> data_1.y = interactiveXmlParser.getFloatFromXmlElement(
                    parser_1, interactiveXmlParser.spotCoordYTag)
                interactiveXmlParser.spotWidthTag -> data_1.width = interactiveXmlParser.getFloatFromXmlElement(
                    parser_1, interactiveXmlParser.spotWidthTag)
                interactiveXmlParser.spotHeightTag -> data_1.height = interactiveXmlParser.getFloatFromXmlElement(
                    parser_1, interactiveXmlParser.spotHeightTag)
                interactiveXmlParser.spotContentTag -> {
                  val value = interactiveXmlParser.getStringFromXmlElement(parser_1,
                      interactiveXmlParser.spotContentTag)
                  data_1.content = value
                  // Takes the text from after "files/" through ".gif". For "x/files/anim.gif",
                  // substring(2 + 6, 12 + 4) gives "anim.gif". Without ".gif" following "files/",
                  // gifFileName is left unset.
                  val gifStart = value.indexOf("files/")
                  val gifEnd = if (gifStart >= 0) value.indexOf(".gif", gifStart + "files/".length) else -1
                  if (gifEnd >= 0) data_1.gifFileName = value.substring(gifStart + "files/".length,
                      gifEnd + ".gif".length)
                }
                interactiveXmlParser.pageNameTag -> data_1.pdfFileName = interactiveXmlParser.getStringFromXmlElement(
                    parser_1, interactiveXmlParser.pageNameTag)
                // readPopUps consumes the whole popups element, so the page loop continues after
                // it.
                interactiveXmlParser.popupsTag -> data_1.listPopUp = interactiveXmlParser.readPopUps(
                    parser_1)
                else -> interactiveXmlParser.skip(parser_1)
              }
            })
          }
          } finally {
            stream.close()
          }

          // Every page gets the extracted files folder with a trailing slash, so a file name such
          // as gifFileName can be appended directly.
          list.forEach {
            it.folderPath = tempDecryptFolder.absolutePath + "/Interactive/files/"
          }

          tempDecryptFolder.delete()

          return list
        } else {
          throw FileNotFoundException("$filePath not found")
        }
      } else {
        // A missing archive or missing intCoords.xml both fail with the archive path.
        throw FileNotFoundException("$filePath not found")
      }
    }
  }

  override fun getNamespace(): String? {
    return null
  }

}
