package unnamed

/**
 * Sent by the MoEngage event dispatcher once MoEngage reads back the user [identifier] it was
 * given (or after its last attempt to read it).
 */
data class IdentityConfirmedEvent(val identifier: String)
