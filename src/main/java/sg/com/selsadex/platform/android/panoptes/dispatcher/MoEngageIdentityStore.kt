package sg.com.selsadex.platform.android.panoptes.dispatcher

/**
 * The contract for the storage of data like vendorId, visitorId or email associated.
 */
internal interface MoEngageIdentityStore {
    /**
     * Reads the MoEngageIdentity from the data store
     *
     * @return The MoEngageIdentity object, or `null`
     */
    suspend fun read(): MoEngageIdentity?

    /**
     * Writes the given [MoEngageIdentity] to the data store
     *
     * @param moEngageIdentity The MoEngageIdentity to write
     */
    suspend fun write(moEngageIdentity: MoEngageIdentity)
}
