// Stand-in for com.moengage.inapp.internal.exceptions.CouldNotCreateViewException (vendor SDK, not served).
package com.moengage.inapp.internal.exceptions

class CouldNotCreateViewException(message: String) : Exception(message)
