/*
 * Groups a filename, URL and checksum with a PageDownload; every field has a default, so Data()
 * needs no arguments.
 */
package sg.com.selsadex.pdfdirector.models

data class Data(
    var filename: String = "",
    var url: String = "",
    var checksum: String = "",
    var download: PageDownload = PageDownload(),
)
