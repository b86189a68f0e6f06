package unnamed

/** Settings of the shopping widget's requests to the products API: the User-Agent header sent (none when empty). */
data class RequestConfig(val userAgent: String = "")
