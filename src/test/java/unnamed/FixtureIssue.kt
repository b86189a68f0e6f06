package unnamed

import java.io.File

/**
 * The local news server's fixture issue, its files stored as a finished download leaves them (so the page PDFs are
 * there) and held by IssueManager under its base path.
 */
fun storeFixtureIssue(url: String = "http://localhost/reader/bt-2024-05-06"): Issue {
    val json = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")
    json.parentFile.copyRecursively(FileStore.getInstance().getFile("bt-2024-05-06/OPS"), overwrite = true)
    return Issue("bt-2024-05-06", url, json).also { (IssueManager.getInstance() as IssueManager).issues[it.basePath] = it }
}
