/*
 * Reads classified ad placements from an archive. parse passes the file to Athena.unzip with a
 * temp folder beside it, then pull-parses the XML at AppConst.IntentKey.CLASSIFIED_XML_PATH inside
 * that folder. It builds one ClassifiedData per AdData child of Discovery, and a finally block
 * deletes the temp folder whether or not parsing succeeds. The work runs lazily inside the
 * Single's map, so a missing file or a parse exception reaches subscribers as an error.
 */
package sg.com.selsadex.pdfdirector.domains

import android.util.Xml
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import org.xmlpull.v1.XmlPullParser
import sg.com.selsadex.fileprocessing.main.Athena
import sg.com.selsadex.pdfdirector.models.ClassifiedData

/**
 *
 * Generate data for the classified XML
 */
class ClassifiedXmlParser : BaseXmlParser() {

  /**
   * Element names matched against each AdData child; a child with any other name is skipped whole.
   */
  val adNumTag = "AdNum"
  val objectTypeTag = "ObjectType"
  val coordXTag = "CoordX"
  val coordYTag = "CoordY"
  val widthTag = "Width"
  val heightTag = "Height"
  val pageNumTag = "PageNum"
  val pdfFileNameTag = "PDFFileName"
  val placementTag = "Placement"
  val textTag = "Text"

  fun parse(filePath: String,
    password: String): Single<List<ClassifiedData>> {
    return Single.just(filePath)
        .map {
          val list = mutableListOf<ClassifiedData>()
          val file = File(filePath)
          if (file.exists()) {
            // Named after the archive, so reports.zip unpacks into decrypt-reports.zip beside it.
            val tempDecryptFolder = File(file.parent, "decrypt-${file.name}")
            try {
            Athena.unzip(file.absolutePath, tempDecryptFolder.absolutePath)
            val classifiedFile = File(tempDecryptFolder,
                AppConst.IntentKey.CLASSIFIED_XML_PATH)
            if (classifiedFile.exists()) {
              val parser = Xml.newPullParser()
              // Namespace processing is off, so tags match by their plain names and getNamespace
              // returns null for the require checks.
              parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
              FileInputStream(classifiedFile).use { classifiedStream ->
              parser.setInput(classifiedStream, null)
              // Moves to the root start tag, which readTag expects to be Discovery; any other root
              // is skipped and the list stays empty.
              parser.nextTag()
              readTag(parser, "Discovery", list) { discoveryParser, ads ->
                ads.add(readTag(discoveryParser, "AdData",
                    ClassifiedData()) { adParser, ad ->
                  when (adParser.name) {
                    // Goes through Int to normalise the number, so "007" becomes "7"; blank or
                    // non-numeric text throws NumberFormatException and fails the Single.
                    adNumTag -> ad.adNum = getStringFromXmlElement(adParser,
                        adNumTag).toInt().toString()
                    objectTypeTag -> ad.objectType = ClassifiedData.Type.toType(
                        getStringFromXmlElement(adParser, objectTypeTag))
                    pdfFileNameTag -> {
                      val value = getStringFromXmlElement(adParser, pdfFileNameTag)
                      ad.pdfFileName = value
                    }
                    pageNumTag -> ad.pageNum = getStringFromXmlElement(adParser, pageNumTag).toInt().toString()
                    coordXTag -> ad.coordX = getFloatFromXmlElement(adParser, coordXTag)
                    coordYTag -> ad.coordY = getFloatFromXmlElement(adParser, coordYTag)
                    widthTag -> ad.width = getFloatFromXmlElement(adParser, widthTag)
                    heightTag -> ad.height = getFloatFromXmlElement(adParser, heightTag)
                    placementTag -> ad.placement = getStringFromXmlElement(adParser, placementTag)
                    textTag -> ad.searchText = getStringFromXmlElement(adParser, textTag)
                    else -> skip(adParser)
                  }
                })
              }
              }
            } else {
              throw FileNotFoundException("$filePath not found")
            }
            } finally {
              tempDecryptFolder.deleteRecursively()
            }
          } else {
            throw FileNotFoundException("$filePath not found")
          }

          list
        }
  }

  override fun getNamespace(): String? {
    return null
  }
}
