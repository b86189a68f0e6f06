package sg.com.selsadex.platform.android.panoptes.dispatcher

/**
 * Sealed class for different identity types of Moengage.
 *
 */
internal sealed class MoEngageIdentity {
    /**
     * The id used for either kind: the visitor id for Visitor and the vendor id for Anonymous, so
     * callers need not branch on the subtype.
     */
    abstract val identifier: String

    /**
     * Moengage identity type(Visitor) with a visitor id and an optional email.
     *
     * @property visitorId The id associated with this identity.
     * @property email Optional email associated with this identity.
     */
    data class Visitor(
        val visitorId: String,
        val email: String?,
    ) : MoEngageIdentity() {
        override val identifier: String
            get() = visitorId
    }

    /**
     * Moengage identity type(Anonymous) with a vendor id.
     */
    data class Anonymous(
        val vendorId: String,
    ) : MoEngageIdentity() {
        override val identifier: String
            get() = vendorId
    }
}
