package sg.com.selsadex.network.interceptors.jwt.exceptions

import java.io.IOException

/**
 * Thrown for a call that needs a JWT when there is none.
 */
class JwtMissingException : IOException("JWT is missing")
