package sg.com.selsadex.pdfdirector.domains

/**
 * Fixed names inside a paper's master zip.
 */
object AppConst {
    object IntentKey {
        /** The classified-ads XML, relative to the unzipped paper folder. */
        const val CLASSIFIED_XML_PATH = "Classified/classified.xml"
    }
}
