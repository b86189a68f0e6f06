package unnamed

import android.content.Context

/** The reader library's stored issues (IssueManager) as the e-paper lists them; an input deletes the issue of that key. */
class PublicationRepository(private val context: Context) : InputHandler {
    private val store: IssueManager
        get() = IssueManager.getInstance() as IssueManager

    override fun getItems(): List<StoredIssue> = store.issueList.map {
        StoredIssue(it.basePath, it.basePath, it.issueDate, it.sourceUrl)
    }

    override fun handleInput(input: String) {
        store.delete(input)
    }
}
