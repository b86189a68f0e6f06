// Stand-in for com.moengage.core.exceptions.ConfigurationMismatchError (vendor SDK, not served).
package com.moengage.core.exceptions

class ConfigurationMismatchError(message: String) : Error(message)
