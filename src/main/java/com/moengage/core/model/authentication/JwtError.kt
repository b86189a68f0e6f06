package com.moengage.core.model.authentication

/**
 * Supported Jwt Errors reported by SDK Core.
 */
enum class JwtError {
    /**
     * Adding a value makes existing exhaustive when expressions over this enum fail to compile.
     */
    TIME_CONSTRAINT_FAILURE,
    DECRYPTION_FAILED,
    HEADER_TYPE_INCOMPATIBLE,
    PAYLOAD_CONTENT_MISSING,
    INVALID_SIGNATURE,
    IDENTIFIER_MISMATCH,
    UNKNOWN,
    TOKEN_NOT_AVAILABLE
}
