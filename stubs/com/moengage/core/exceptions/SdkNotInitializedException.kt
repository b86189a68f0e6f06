// Stand-in for com.moengage.core.exceptions.SdkNotInitializedException (vendor SDK, not served).
package com.moengage.core.exceptions

class SdkNotInitializedException(message: String? = null) : Exception(message)
