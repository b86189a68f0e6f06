// Stand-in for com.moengage.core.internal.exception.SecurityModuleMissingException (vendor SDK, not served).
package com.moengage.core.internal.exception

class SecurityModuleMissingException(message: String) : Exception(message)
