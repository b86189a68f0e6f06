package unnamed

/**
 * The MoEngage user identity, sent by the MoEngage event dispatcher once MoEngage reads back the
 * user [identifier] it was given (or after its last attempt to read it); core services hand it on
 * to every [CoreServicesConfigurator].
 */
data class MoEngageIdentity(val identifier: String)
