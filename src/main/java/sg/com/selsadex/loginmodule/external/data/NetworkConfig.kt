package sg.com.selsadex.loginmodule.external.data

/**
 * NetworkConfig model which holds basic details for initiating a LoginSDK.
 *
 * @property endPoint Network endPoint
 */
class NetworkConfig(
    val endPoint: String = ""
) {

    /**
     * A key added twice keeps only the last certificate.
     */
    private val mapSslCertificate = hashMapOf<String, String>()

    /**
     * Returns this config so calls can be chained.
     */
    fun addSslCertificate(key: String, certificate: String) = apply {
        mapSslCertificate[key] = certificate
    }

    /**
     * Returns the backing map, so certificates added later are visible through it.
     */
    fun getSslCertificates(): Map<String, String> = mapSslCertificate
}
