package unnamed

/**
 * The class responsible for the synchronous REST calls of the SDK.
 *
 * @property request An instance of [Request2] representing the request meta / query params, etc.
 */
class RestClient constructor(
    private val request: Request2,
    private val sdkInstance: PlatformSdkInstance,
) {
    /**
     * Built once at construction, so the URL path and method are read when the client is created.
     */
    private val tag = "PLATFORM_1.1.0_RestClient ${request.url().encodedPath} ${request.method()}"

    /**
     * Call [send] to execute the queued request.
     *
     * Console Logs of requests can be seen by observing the logs with the `tag` : `RestClient`
     */
    fun send(): Response2 {
        return executeSyncCall()
    }

    fun executeSyncCall(): Response2 {
        try {
            val responseHolder = ResponseHolder(request)
            return HttpCallExecutor(
                client = request.client(),
                responseHolder = responseHolder,
                sdkInstance = sdkInstance,
            )
                .withHolder(responseHolder)
                .execute()
        } catch (t: Throwable) {
            if (request.getLogging()) {
                sdkInstance.logger.print(LogLevel.ERROR, t) {
                    "$tag execute(): "
                }
            }
        }
        return ErrorResponse(-100, "")
    }
}
