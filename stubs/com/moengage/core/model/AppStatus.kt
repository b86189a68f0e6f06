// Stand-in for com.moengage.core.model.AppStatus (vendor SDK, not served).
package com.moengage.core.model

enum class AppStatus { INSTALL, UPDATE }
