package sg.com.selsadex.network.pdf.token

import io.reactivex.Single
import sg.com.selsadex.network.model.TokenResponse

/**
 * Interface that shows all required method calls to the PDF Token API Service
 * */
interface PdfTokenApiInterface {

    /**
     * Token API response containing the token for calling Pdf Service
     *
     * @return Single<TokenResponse>
     * */
    fun getTokenResponse(): Single<TokenResponse>

}
