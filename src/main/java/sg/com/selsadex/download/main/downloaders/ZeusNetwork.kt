package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.data.networks.IDownloadService
import sg.com.selsadex.download.domains.listeners.INetwork
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.models.Response

class ZeusNetwork(private val downloadService: IDownloadService): INetwork {

    override fun execute(request: Request): Response{
        // The call runs synchronously on the caller's thread.
        val response = downloadService.download(request.headers, request.downloadUrl).execute()
        // With no body, the stream is null and the length is -1, the same value used for an
        // unknown length.
        // A failed call has its body in errorBody, so a 404 still comes with a stream.
        val body = response.body() ?: response.errorBody()
        return Response(response.code(), body?.byteStream(), body?.contentLength() ?: -1)
    }
}
