package unnamed

/** One issue of the reader's store as PublicationRepository lists it: [title] and [id] are its key, [description] its source URL. */
data class StoredIssue(val title: String?, val id: String?, val date: String?, val description: String?)
