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
    // The work runs inside map, so nothing is read until subscription. Any exception reaches the
    // subscriber as an error.
    return Single.just(filePath)
        .map {
          val list = mutableListOf<ClassifiedData>()
          val file = File(filePath)
          if (file.exists()) {
            // The archive is extracted beside itself into "decrypt-<archive name>".
            val tempDecryptFolder = File(file.parent, "decrypt-${file.name}")
            try {
            Athena.unzip(file.absolutePath, tempDecryptFolder.absolutePath)
            val classifiedFile = File(tempDecryptFolder,
                AppConst.IntentKey.CLASSIFIED_XML_PATH)
            if (classifiedFile.exists()) {
              val parser = Xml.newPullParser()
              // Namespaces are off, which matches the null namespace given to require.
              parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
              FileInputStream(classifiedFile).use { classifiedStream ->
              parser.setInput(classifiedStream, null)
              parser.nextTag()
              // The root must be Discovery; any other root is skipped and the list stays empty.
              readTag(parser, "Discovery", list) { parser_0, data_0 ->
                data_0.add(readTag(parser_0, "AdData",
                    ClassifiedData()) { parser_1, data_1 ->
                  when (parser_1.name) {
                    // toInt throws on empty or non-numeric text, which fails the whole parse.
                    adNumTag -> data_1.adNum = getStringFromXmlElement(parser_1,
                        adNumTag).toInt().toString()
                    objectTypeTag -> data_1.objectType = ClassifiedData.Type.toType(
                        getStringFromXmlElement(parser_1, objectTypeTag))
                    pdfFileNameTag -> {
                      val value = getStringFromXmlElement(parser_1, pdfFileNameTag)
                      data_1.pdfFileName = value
                    }
                    pageNumTag -> data_1.pageNum = getStringFromXmlElement(parser_1, pageNumTag).toInt().toString()
                    coordXTag -> data_1.coordX = getFloatFromXmlElement(parser_1, coordXTag)
                    coordYTag -> data_1.coordY = getFloatFromXmlElement(parser_1, coordYTag)
                    widthTag -> data_1.width = getFloatFromXmlElement(parser_1, widthTag)
                    heightTag -> data_1.height = getFloatFromXmlElement(parser_1, heightTag)
                    placementTag -> data_1.placement = getStringFromXmlElement(parser_1, placementTag)
                    textTag -> data_1.searchText = getStringFromXmlElement(parser_1, textTag)
                    else -> skip(parser_1)
                  }
                })
              }
              }
            } else {
              // A missing XML inside the archive raises the same error, naming the archive path.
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
