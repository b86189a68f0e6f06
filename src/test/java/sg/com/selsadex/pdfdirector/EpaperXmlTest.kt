/*
 * Builds small zips in a temporary folder and checks the two XML parsers that read them.
 * ClassifiedXmlParser turns AdData elements into ClassifiedData, and InteractiveXmlParser turns
 * page spots into InteractiveData along with their popups. SearchPdfUseCase is checked on top of
 * the classified parser: it finds ads by a word in their text, reaching the paper's classified zip
 * through its stored download.
 */
package sg.com.selsadex.pdfdirector

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.pdfdirector.domains.ClassifiedXmlParser
import sg.com.selsadex.pdfdirector.domains.InteractiveXmlParser
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.PublicationPaper
import sg.com.selsadex.pdfdirector.usecases.SearchPdfUseCase

@RunWith(RobolectricTestRunner::class)
class EpaperXmlTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Writes each map entry as a folder entry followed by a file entry that holds the text.
     * Entries are written in map iteration order.
     */
    private fun zip(name: String, entries: Map<String, String>): File {
        val file = File(temp.root, name)
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (path, text) ->
                // Like the papers' zips, each folder has its own entry before its files.
                out.putNextEntry(ZipEntry(path.substringBeforeLast('/') + "/"))
                out.closeEntry()
                out.putNextEntry(ZipEntry(path))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    /**
     * Holds two ads. The first fills every field and has type Ad; the second is an Article with no
     * coordinates, size or placement.
     */
    private val classifiedXml = """
        <Discovery>
          <AdData><AdNum>101</AdNum><ObjectType>Ad</ObjectType><CoordX>10.5</CoordX><CoordY>20</CoordY><Width>100</Width><Height>50</Height><PageNum>3</PageNum><PDFFileName>ST-3</PDFFileName><Placement>Jobs</Placement><Text>Driver wanted, call 9123 4567</Text></AdData>
          <AdData><AdNum>102</AdNum><ObjectType>Article</ObjectType><PageNum>4</PageNum><PDFFileName>ST-4</PDFFileName><Text>Flat for rent</Text></AdData>
        </Discovery>
    """.trimIndent()

    @Test
    fun classifiedAdsAreReadFromThePaperZipAndSearched() {
        val paperZip = zip("classified.zip", mapOf("Classified/classified.xml" to classifiedXml))

        // Ads come back in document order, and a decimal CoordX is read as a float.
        val ads = ClassifiedXmlParser().parse(paperZip.absolutePath, "unused-key").blockingGet()
        assertEquals(listOf("101", "102"), ads.map { it.adNum })
        assertEquals(ClassifiedData.Type.AD, ads[0].objectType)
        assertEquals(10.5f, ads[0].coordX)
        assertEquals("ST-3", ads[0].pdfFileName)
        assertEquals("Jobs", ads[0].placement)

        // The paper points its classified data at the zip through the download's folder and
        // filename, which is how SearchPdfUseCase locates the file.
        val paper = PublicationPaper(
            publication = "st",
            classifiedXmlData = Data(download = PageDownload().apply { folderPath = temp.root.absolutePath; filename = "classified.zip" })
        )
        val results = SearchPdfUseCase(ClassifiedXmlParser()).execute(paper, "driver", "unused-key").blockingGet()
        // Searching for driver matches ad 101 even though its text has a capital D, so matching
        // ignores case at least here. Ad 102 is left out.
        assertEquals(listOf("101"), results[0].list.map { it.adNum })
    }

    @Test
    fun interactiveAdsCarryTheirGifAndPopups() {
        val xml = """
            <pages>
              <page><spotType>gif</spotType><spotCoordX>1</spotCoordX><spotCoordY>2</spotCoordY><spotWidth>30</spotWidth><spotHeight>40</spotHeight>
                <spotContent>Interactive/files/banner.gif</spotContent><pageName>ST-1</pageName>
                <popups><popup><popupContent>files/pop.png</popupContent><popupCoordX>5</popupCoordX><popupWidth>50</popupWidth></popup></popups>
              </page>
            </pages>
        """.trimIndent()
        val paperZip = zip("interactive.zip", mapOf("Interactive/intCoords.xml" to xml))

        val ads = InteractiveXmlParser().parse(paperZip.absolutePath).blockingGet()
        // Only the file name part of spotContent is kept as gifFileName, while the popup content
        // stays as written.
        assertEquals("banner.gif", ads[0].gifFileName)
        assertEquals("ST-1", ads[0].pdfFileName)
        assertEquals(listOf("files/pop.png"), ads[0].listPopUp.map { it.content })
        // The reported folderPath is the Interactive/files/ folder under a decrypt-interactive.zip
        // directory.
        assertTrue(ads[0].folderPath.endsWith("decrypt-interactive.zip/Interactive/files/"))
    }

    @Test
    fun interactiveLinkSpotWithoutGifIsRead() {
        val xml = """
            <pages>
              <page><spotType>link</spotType><spotContent>https://example.com/offer</spotContent><pageName>ST-2</pageName></page>
            </pages>
        """.trimIndent()
        val paperZip = zip("interactive.zip", mapOf("Interactive/intCoords.xml" to xml))

        val ads = InteractiveXmlParser().parse(paperZip.absolutePath).blockingGet()
        // A link spot maps to the LINK type and keeps its spotContent as content.
        assertEquals(InteractiveData.Type.LINK, ads[0].objectType)
        assertEquals("https://example.com/offer", ads[0].content)
        // With no gif, gifFileName is empty rather than null.
        assertEquals("", ads[0].gifFileName)
    }
}
